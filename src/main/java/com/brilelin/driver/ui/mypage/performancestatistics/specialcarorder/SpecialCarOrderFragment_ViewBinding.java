/*
 * Connects SpecialCarOrderFragment's annotated fields and click handler to the views in its
 * layout. The constructor finds each id in the given root, checks its type and assigns it to the
 * fragment. It also attaches debounced click listeners to the three header views. unbind reverses
 * all of this, so the fragment no longer holds views or receives clicks; the object is single-use.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.specialcarorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.driver.R;
import com.brilelin.driver.ui.widget.group.TextTextView;

public class SpecialCarOrderFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and it then serves as the already-unbound flag.
   */
  private SpecialCarOrderFragment target;

  /**
   * These three fields exist only so that unbind can remove the click listeners; the eight
   * statistics rows have no listener and need no such field.
   */
  private View ivMonthLeftView;

  private View tvStatisticsTimeView;

  private View ivMonthRightView;

  @UiThread
  public SpecialCarOrderFragment_ViewBinding(final SpecialCarOrderFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, when the id is
    // missing from the layout, so a bad layout fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_month_left, "field 'mIvMonthLeft' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView.
    target.mIvMonthLeft = Utils.castView(view, R.id.iv_month_left, "field 'mIvMonthLeft'", ImageView.class);
    ivMonthLeftView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the current one is handled,
    // so a quick double tap on an arrow steps the month only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_statistics_time, "field 'mTvStatisticsTime' and method 'onViewClicked'");
    target.mTvStatisticsTime = Utils.castView(view, R.id.tv_statistics_time, "field 'mTvStatisticsTime'", TextView.class);
    tvStatisticsTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_month_right, "field 'mIvMonthRight' and method 'onViewClicked'");
    target.mIvMonthRight = Utils.castView(view, R.id.iv_month_right, "field 'mIvMonthRight'", ImageView.class);
    ivMonthRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These rows are not clickable, so only the lookup and the type check happen; each row must be
    // a TextTextView.
    target.mTvTotalNumberOfOrders = Utils.findRequiredViewAsType(source, R.id.tv_total_number_of_orders, "field 'mTvTotalNumberOfOrders'", TextTextView.class);
    target.mTvTotalNumberOfOrdersArrivedPendConfirm = Utils.findRequiredViewAsType(source, R.id.tv_total_number_of_orders_arrived_pend_confirm, "field 'mTvTotalNumberOfOrdersArrivedPendConfirm'", TextTextView.class);
    target.mTvTotalNumberOfOrdersCompleted = Utils.findRequiredViewAsType(source, R.id.tv_total_number_of_orders_completed, "field 'mTvTotalNumberOfOrdersCompleted'", TextTextView.class);
    target.mTvTotalNumberOfOrdersCanceled = Utils.findRequiredViewAsType(source, R.id.tv_total_number_of_orders_canceled, "field 'mTvTotalNumberOfOrdersCanceled'", TextTextView.class);
    target.mTvTotalAmountOfOrders = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_of_orders, "field 'mTvTotalAmountOfOrders'", TextTextView.class);
    target.mTvTotalAmountOfOrdersArrivedPendConfirm = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_of_orders_arrived_pend_confirm, "field 'mTvTotalAmountOfOrdersArrivedPendConfirm'", TextTextView.class);
    target.mTvTotalAmountOfOrdersCompleted = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_of_orders_completed, "field 'mTvTotalAmountOfOrdersCompleted'", TextTextView.class);
    target.mTvTotalAmountOfOrdersCanceled = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_of_orders_canceled, "field 'mTvTotalAmountOfOrdersCanceled'", TextTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialCarOrderFragment target = this.target;
    // A second unbind call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds no views, and any later setter call on it throws a
    // NullPointerException.
    target.mIvMonthLeft = null;
    target.mTvStatisticsTime = null;
    target.mIvMonthRight = null;
    target.mTvTotalNumberOfOrders = null;
    target.mTvTotalNumberOfOrdersArrivedPendConfirm = null;
    target.mTvTotalNumberOfOrdersCompleted = null;
    target.mTvTotalNumberOfOrdersCanceled = null;
    target.mTvTotalAmountOfOrders = null;
    target.mTvTotalAmountOfOrdersArrivedPendConfirm = null;
    target.mTvTotalAmountOfOrdersCompleted = null;
    target.mTvTotalAmountOfOrdersCanceled = null;

    // Removing the listeners also drops the anonymous listeners' reference to the fragment, so
    // onViewClicked can no longer fire.
    ivMonthLeftView.setOnClickListener(null);
    ivMonthLeftView = null;
    tvStatisticsTimeView.setOnClickListener(null);
    tvStatisticsTimeView = null;
    ivMonthRightView.setOnClickListener(null);
    ivMonthRightView = null;
  }
}
