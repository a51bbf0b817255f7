/*
 * Links a TaskActivity's view fields to the views under one root view and routes ten clickable
 * views to the activity's onViewClicked. The constructor looks up each id under the root. It casts
 * each result to the field's declared type and stores it on the activity. Each clickable view is
 * also kept in a private field of this class and given a DebouncingOnClickListener. unbind
 * reverses this: it nulls the activity's fields, then detaches and forgets each listener. It may
 * run once; a second call throws IllegalStateException.
 */
package com.brilelin.driver.ui.task.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.driver.R;
import com.brilelin.driver.ui.widget.group.TextImageView;

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private TaskActivity target;

  /**
   * This field and the nine like it below each hold one view that received a click listener in the
   * constructor. They exist only so unbind can remove those listeners.
   */
  private View view2131820852;

  private View view2131820855;

  private View view2131821000;

  private View view2131820982;

  private View view2131821005;

  private View view2131820819;

  private View view2131821015;

  private View view2131820853;

  private View view2131821002;

  private View view2131820854;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    // Uses the window's decor view as the search root, so ids are searched across the whole
    // window. The activity's layout must already be set, or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    // Stored first, so the anonymous listeners and unbind refer to the same activity.
    this.target = target;

    // Scratch variable reused for every clickable view: found, cast into its field, saved in its
    // own field, then given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent from the root or the view is not of the
    // requested class. Either fault stops binding, and the text names the field.
    target.mRvBooking = Utils.findRequiredViewAsType(source, R.id.rv_booking, "field 'mRvBooking'", RecyclerView.class);
    target.mTivTaskTime = Utils.findRequiredViewAsType(source, R.id.tiv_task_time, "field 'mTivTaskTime'", TextImageView.class);
    target.mTivTaskPeople = Utils.findRequiredViewAsType(source, R.id.tiv_task_people, "field 'mTivTaskPeople'", TextImageView.class);
    target.mTivTaskFlightClass = Utils.findRequiredViewAsType(source, R.id.tiv_task_flight_class, "field 'mTivTaskFlightClass'", TextImageView.class);
    // For clickable views the lookup and the cast are split, because the uncast View is also
    // needed for the listener and the saved field. The description names both the field and the
    // method, so an error points to whichever needs the view.
    view = Utils.findRequiredView(source, R.id.rl_function, "field 'mRlFunction' and method 'onViewClicked'");
    target.mRlFunction = Utils.castView(view, R.id.rl_function, "field 'mRlFunction'", RelativeLayout.class);
    view2131820852 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another debounced click,
    // before the main thread re-enables clicks. A quick double tap therefore reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to the same onViewClicked. That method must tell
        // the buttons apart from the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.mRvBookingList = Utils.findRequiredViewAsType(source, R.id.rv_booking_list, "field 'mRvBookingList'", RelativeLayout.class);
    target.mTvTaskTitleHint = Utils.findRequiredViewAsType(source, R.id.tv_task_title_hint, "field 'mTvTaskTitleHint'", TextView.class);
    target.mLlTaskTitle = Utils.findRequiredViewAsType(source, R.id.ll_task_title, "field 'mLlTaskTitle'", RelativeLayout.class);
    target.mLlProperties = Utils.findRequiredViewAsType(source, R.id.ll_properties, "field 'mLlProperties'", LinearLayout.class);
    target.mTvTaskType = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'mTvTaskType'", TextView.class);
    target.mTvTaskCarType = Utils.findRequiredViewAsType(source, R.id.tv_task_car_type, "field 'mTvTaskCarType'", TextView.class);
    target.mLlAddPassenger = Utils.findRequiredViewAsType(source, R.id.ll_add_passenger, "field 'mLlAddPassenger'", LinearLayout.class);
    target.mTvPassengerAddress = Utils.findRequiredViewAsType(source, R.id.tv_passenger_address, "field 'mTvPassengerAddress'", TextView.class);
    target.mIvPassengerAddressLocation = Utils.findRequiredViewAsType(source, R.id.iv_passenger_address_location, "field 'mIvPassengerAddressLocation'", ImageView.class);
    target.mTvPassengerTime = Utils.findRequiredViewAsType(source, R.id.tv_passenger_time, "field 'mTvPassengerTime'", TextView.class);
    target.mTvPassengerPeople = Utils.findRequiredViewAsType(source, R.id.tv_passenger_people, "field 'mTvPassengerPeople'", TextView.class);
    target.mIvPassengerTimePeopleLocation = Utils.findRequiredViewAsType(source, R.id.iv_passenger_time_people_location, "field 'mIvPassengerTimePeopleLocation'", ImageView.class);
    target.mLlMarkTimePeople = Utils.findRequiredViewAsType(source, R.id.ll_mark_time_people, "field 'mLlMarkTimePeople'", LinearLayout.class);
    target.mLlPassengerTimePeople = Utils.findRequiredViewAsType(source, R.id.ll_passenger_time_people, "field 'mLlPassengerTimePeople'", LinearLayout.class);
    // Bound as a plain View with no type check, since the field is declared as View.
    target.mVTitleLine = Utils.findRequiredView(source, R.id.v_title_line, "field 'mVTitleLine'");
    target.mLlPassengerAddress = Utils.findRequiredViewAsType(source, R.id.ll_passenger_address, "field 'mLlPassengerAddress'", LinearLayout.class);
    target.mLlPassengerPeople = Utils.findRequiredViewAsType(source, R.id.ll_passenger_people, "field 'mLlPassengerPeople'", RelativeLayout.class);
    target.mTvPassengerPeopleSmall = Utils.findRequiredViewAsType(source, R.id.tv_passenger_people_small, "field 'mTvPassengerPeopleSmall'", TextView.class);
    // Also a plain View; any view type in the layout is accepted here.
    target.mVMasking = Utils.findRequiredView(source, R.id.v_masking, "field 'mVMasking'");
    view = Utils.findRequiredView(source, R.id.tv_task_function, "field 'mTvTaskFunction' and method 'onViewClicked'");
    target.mTvTaskFunction = Utils.castView(view, R.id.tv_task_function, "field 'mTvTaskFunction'", TextView.class);
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_navigation, "field 'mIvMapNavigation' and method 'onViewClicked'");
    target.mIvMapNavigation = Utils.castView(view, R.id.iv_map_navigation, "field 'mIvMapNavigation'", ImageView.class);
    view2131821000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_function, "field 'mTvToolBarFunction' and method 'onViewClicked'");
    // castView checks the found view against ImageView. The layout must hold an ImageView under
    // this id, or binding throws.
    target.mTvToolBarFunction = Utils.castView(view, R.id.tv_toolbar_function, "field 'mTvToolBarFunction'", ImageView.class);
    view2131820982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolBarTitle'", TextView.class);
    target.mRlTaskDetailsTitle = Utils.findRequiredViewAsType(source, R.id.rl_task_details_title, "field 'mRlTaskDetailsTitle'", RelativeLayout.class);
    target.mRlSpeicalTime = Utils.findRequiredViewAsType(source, R.id.rl_special_time, "field 'mRlSpeicalTime'", RelativeLayout.class);
    target.ivIconSmall = Utils.findRequiredViewAsType(source, R.id.iv_icon_small, "field 'ivIconSmall'", ImageView.class);
    target.tvBookingPhone = Utils.findRequiredViewAsType(source, R.id.tv_booking_phone, "field 'tvBookingPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_booking_phone, "field 'rlBookingPhone' and method 'onViewClicked'");
    target.rlBookingPhone = Utils.castView(view, R.id.ll_booking_phone, "field 'rlBookingPhone'", RelativeLayout.class);
    view2131821005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlWork = Utils.findRequiredViewAsType(source, R.id.rl_work, "field 'rlWork'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_add_passenger, "field 'rlAddPassenger' and method 'onViewClicked'");
    // Cast to the custom TextImageView, so the layout must use that widget for this id.
    target.rlAddPassenger = Utils.castView(view, R.id.rl_add_passenger, "field 'rlAddPassenger'", TextImageView.class);
    view2131820819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scan, "field 'rlScan' and method 'onViewClicked'");
    // Another TextImageView, cast and checked the same way as the one above.
    target.rlScan = Utils.castView(view, R.id.rl_scan, "field 'rlScan'", TextImageView.class);
    view2131821015 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_alarm, "field 'ivAlarm' and method 'onViewClicked'");
    target.ivAlarm = Utils.castView(view, R.id.iv_alarm, "field 'ivAlarm'", ImageView.class);
    view2131820853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tivSpecialTaskTime = Utils.findRequiredViewAsType(source, R.id.tiv_special_task_time, "field 'tivSpecialTaskTime'", TextImageView.class);
    target.tvAirortTime = Utils.findRequiredViewAsType(source, R.id.tv_airort_time, "field 'tvAirortTime'", TextView.class);
    target.shareViewLine = Utils.findRequiredView(source, R.id.share_view_line, "field 'shareViewLine'");
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_share_price, "field 'rlSharePrice' and method 'onViewClicked'");
    target.rlSharePrice = Utils.castView(view, R.id.rl_share_price, "field 'rlSharePrice'", RelativeLayout.class);
    view2131821002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The only clickable view with no activity field. It is looked up purely to attach the
    // listener, so the message mentions only the method.
    view = Utils.findRequiredView(source, R.id.iv_map_location, "method 'onViewClicked'");
    // This saved reference is the only handle unbind has to clear this view's listener.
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
    // Copying target into a local lets the field be nulled before any other work. A repeated call
    // then fails at the check instead of running again.
    TaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field set in the constructor, so the activity no longer points at the bound
    // views after unbind.
    target.mRvBooking = null;
    target.mTivTaskTime = null;
    target.mTivTaskPeople = null;
    target.mTivTaskFlightClass = null;
    target.mRlFunction = null;
    target.mRvBookingList = null;
    target.mTvTaskTitleHint = null;
    target.mLlTaskTitle = null;
    target.mLlProperties = null;
    target.mTvTaskType = null;
    target.mTvTaskCarType = null;
    target.mLlAddPassenger = null;
    target.mTvPassengerAddress = null;
    target.mIvPassengerAddressLocation = null;
    target.mTvPassengerTime = null;
    target.mTvPassengerPeople = null;
    target.mIvPassengerTimePeopleLocation = null;
    target.mLlMarkTimePeople = null;
    target.mLlPassengerTimePeople = null;
    target.mVTitleLine = null;
    target.mLlPassengerAddress = null;
    target.mLlPassengerPeople = null;
    target.mTvPassengerPeopleSmall = null;
    target.mVMasking = null;
    target.mTvTaskFunction = null;
    target.mIvMapNavigation = null;
    target.mTvToolBarFunction = null;
    target.mTvToolBarTitle = null;
    target.mRlTaskDetailsTitle = null;
    target.mRlSpeicalTime = null;
    target.ivIconSmall = null;
    target.tvBookingPhone = null;
    target.rlBookingPhone = null;
    target.rlWork = null;
    target.rlAddPassenger = null;
    target.rlScan = null;
    target.vLine = null;
    target.ivIcon = null;
    target.ivAlarm = null;
    target.tivSpecialTaskTime = null;
    target.tvAirortTime = null;
    target.shareViewLine = null;
    target.tvPrice = null;
    target.rlSharePrice = null;

    // Each listener reaches the activity through the anonymous class. Setting it to null cuts that
    // link, and nulling the field releases the view from this binding. All ten fields are non-null
    // here, because the constructor sets each one before unbind can succeed.
    view2131820852.setOnClickListener(null);
    view2131820852 = null;
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131821000.setOnClickListener(null);
    view2131821000 = null;
    view2131820982.setOnClickListener(null);
    view2131820982 = null;
    view2131821005.setOnClickListener(null);
    view2131821005 = null;
    view2131820819.setOnClickListener(null);
    view2131820819 = null;
    view2131821015.setOnClickListener(null);
    view2131821015 = null;
    view2131820853.setOnClickListener(null);
    view2131820853 = null;
    view2131821002.setOnClickListener(null);
    view2131821002 = null;
    view2131820854.setOnClickListener(null);
    view2131820854 = null;
  }
}
