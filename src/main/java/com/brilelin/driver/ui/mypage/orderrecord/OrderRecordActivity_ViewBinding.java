/*
 * Binds the order record screen's views to fields of OrderRecordActivity and sends clicks on the
 * calendar row to its onViewClicked, then clears all of them in unbind. The one-argument
 * constructor looks views up under the window's decor view, and the two-argument one looks them up
 * under any root it is given. unbind works once: it nulls target, so a second call throws.
 */
package com.brilelin.driver.ui.mypage.orderrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.driver.R;
import com.brilelin.driver.ui.widget.LoadingLayout;

public class OrderRecordActivity_ViewBinding implements Unbinder {
  private OrderRecordActivity target;

  /**
   * Keeps the calendar row so that unbind can detach its click listener.
   */
  private View view2131820889;

  @UiThread
  public OrderRecordActivity_ViewBinding(OrderRecordActivity target) {
    // The decor view is used as the root, so the activity's content view must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRecordActivity_ViewBinding(final OrderRecordActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_tool, "field 'mToolbar'", Toolbar.class);
    target.mRvOrderRecord = Utils.findRequiredViewAsType(source, R.id.rv_order_record, "field 'mRvOrderRecord'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_calendar, "field 'mRlCalender' and method 'onViewClicked'");
    target.mRlCalender = Utils.castView(view, R.id.rl_calendar, "field 'mRlCalender'", RelativeLayout.class);
    view2131820889 = view;
    // Clicks reach the activity only through this listener, which passes the clicked view on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSlOrderRecord = Utils.findRequiredViewAsType(source, R.id.sl_order_record, "field 'mSlOrderRecord'", SwipeRefreshLayout.class);
    target.mTvCalendar = Utils.findRequiredViewAsType(source, R.id.tv_calendar, "field 'mTvCalendar'", TextView.class);
    target.mLlOrderRecord = Utils.findRequiredViewAsType(source, R.id.ll_order_record, "field 'mLlOrderRecord'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRecordActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvOrderRecord = null;
    target.mRlCalender = null;
    target.mSlOrderRecord = null;
    target.mTvCalendar = null;
    target.mLlOrderRecord = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds
    // target.
    view2131820889.setOnClickListener(null);
    view2131820889 = null;
  }
}
