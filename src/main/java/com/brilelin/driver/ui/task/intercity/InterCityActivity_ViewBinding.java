/*
 * Binds InterCityActivity's three view fields from a view tree and links the create-trip text
 * view's clicks to onViewClicked; unbind reverses this. Lookups are done with findRequired
 * helpers, so a layout lacking any of the three ids throws during binding.
 */
package com.brilelin.driver.ui.task.intercity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.driver.R;

public class InterCityActivity_ViewBinding implements Unbinder {
  private InterCityActivity target;

  private View tvCreateNewTripView;

  @UiThread
  public InterCityActivity_ViewBinding(InterCityActivity target) {
    // Binding against the decor view finds the views set by the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InterCityActivity_ViewBinding(final InterCityActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_create_new_trip, "field 'tvCreateNewTrip' and method 'onViewClicked'");
    target.tvCreateNewTrip = Utils.castView(view, R.id.tv_create_new_trip, "field 'tvCreateNewTrip'", TextView.class);
    tvCreateNewTripView = view;
    // The debouncing listener lets rapid repeated taps trigger onViewClicked once, not several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rcvTaskList = Utils.findRequiredViewAsType(source, R.id.rcv_task_list, "field 'rcvTaskList'", RecyclerView.class);
    target.fresh = Utils.findRequiredViewAsType(source, R.id.fresh, "field 'fresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterCityActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreateNewTrip = null;
    target.rcvTaskList = null;
    target.fresh = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    tvCreateNewTripView.setOnClickListener(null);
    tvCreateNewTripView = null;
  }
}
