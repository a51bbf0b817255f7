/*
 * Binds the activity's view fields to layout views by id and sends clicks on five views to
 * onViewClicked; unbind undoes both. The one-argument constructor looks up views under the
 * window's decor view, and the two-argument one under the given source. Each clickable view is
 * kept in its own field so unbind can take its listener off later. A missing view or one of the
 * wrong type makes the lookup throw, with the field named in the message.
 */
package com.brilelin.driver.ui.task.task.intercirycarpool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.driver.R;
import com.brilelin.driver.ui.widget.MaxHeightRecyclerView;
import com.brilelin.driver.ui.widget.group.TextImageView;

public class InterCiryCarpoolActivity_ViewBinding implements Unbinder {
  private InterCiryCarpoolActivity target;

  /**
   * view2131820840 and the four fields below hold the clickable views bound in the constructor, so
   * that unbind can detach their listeners.
   */
  private View view2131820840;

  private View view2131820851;

  private View view2131820852;

  private View view2131820853;

  private View view2131820854;

  @UiThread
  public InterCiryCarpoolActivity_ViewBinding(InterCiryCarpoolActivity target) {
    // The decor view is the window's root, so every id in the activity's content layout is found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterCiryCarpoolActivity_ViewBinding(final InterCiryCarpoolActivity target,
      View source) {
    this.target = target;

    View view;
    // Finds the view and casts it to the field's type in one step; used for views that have no
    // click method.
    target.toolbarTool = Utils.findRequiredViewAsType(source, R.id.toolbar_tool, "field 'toolbarTool'", Toolbar.class);
    // Clickable views are found and cast in separate steps, so the plain View can be stored in a
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.tiv_scan, "field 'tivScan' and method 'onViewClicked'");
    target.tivScan = Utils.castView(view, R.id.tiv_scan, "field 'tivScan'", TextImageView.class);
    view2131820840 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap runs onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'tvTaskType'", TextView.class);
    target.tvTrip = Utils.findRequiredViewAsType(source, R.id.tv_trip, "field 'tvTrip'", TextView.class);
    target.tivTaskTime = Utils.findRequiredViewAsType(source, R.id.tiv_task_time, "field 'tivTaskTime'", TextImageView.class);
    target.tivTaskPeople = Utils.findRequiredViewAsType(source, R.id.tiv_task_people, "field 'tivTaskPeople'", TextImageView.class);
    target.llProperties = Utils.findRequiredViewAsType(source, R.id.ll_properties, "field 'llProperties'", LinearLayout.class);
    target.llTaskTitle = Utils.findRequiredViewAsType(source, R.id.ll_task_title, "field 'llTaskTitle'", RelativeLayout.class);
    // This is the list that clicks on rl_function show and hide.
    target.rvBooking = Utils.findRequiredViewAsType(source, R.id.rv_booking, "field 'rvBooking'", MaxHeightRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_function, "field 'rlFunction' and method 'onViewClicked'");
    target.rlFunction = Utils.castView(view, R.id.rl_function, "field 'rlFunction'", RelativeLayout.class);
    view2131820851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvBookingList = Utils.findRequiredViewAsType(source, R.id.rv_booking_list, "field 'rvBookingList'", RelativeLayout.class);
    target.rlTaskDetailsTitle = Utils.findRequiredViewAsType(source, R.id.rl_task_details_title, "field 'rlTaskDetailsTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_alarm, "field 'ivAlarm' and method 'onViewClicked'");
    target.ivAlarm = Utils.castView(view, R.id.iv_alarm, "field 'ivAlarm'", ImageView.class);
    view2131820852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_location, "field 'ivMapLocation' and method 'onViewClicked'");
    target.ivMapLocation = Utils.castView(view, R.id.iv_map_location, "field 'ivMapLocation'", ImageView.class);
    view2131820853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_function, "field 'tvTaskFunction' and method 'onViewClicked'");
    target.tvTaskFunction = Utils.castView(view, R.id.tv_task_function, "field 'tvTaskFunction'", TextView.class);
    view2131820854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterCiryCarpoolActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to the views.
    target.toolbarTool = null;
    target.tivScan = null;
    target.tvTaskType = null;
    target.tvTrip = null;
    target.tivTaskTime = null;
    target.tivTaskPeople = null;
    target.llProperties = null;
    target.llTaskTitle = null;
    target.rvBooking = null;
    target.rlFunction = null;
    target.rvBookingList = null;
    target.rlTaskDetailsTitle = null;
    target.ivAlarm = null;
    target.ivMapLocation = null;
    target.tvTaskFunction = null;

    // Removing each listener drops the anonymous listener, which holds target, from its view.
    view2131820840.setOnClickListener(null);
    view2131820840 = null;
    view2131820851.setOnClickListener(null);
    view2131820851 = null;
    view2131820852.setOnClickListener(null);
    view2131820852 = null;
    view2131820853.setOnClickListener(null);
    view2131820853 = null;
    view2131820854.setOnClickListener(null);
    view2131820854 = null;
  }
}
