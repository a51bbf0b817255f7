/*
 * Binds the share-car order fragment's views from an inflated layout into the fragment's fields
 * and sends clicks on five of them to the fragment's single onViewClicked handler. The constructor
 * looks up each view by id and casts it to the field's type. For each clickable view it also keeps
 * a reference of its own, so that unbind can later detach that view's listener. unbind clears the
 * fragment's view fields and the five listeners, and a second call throws.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.sharecarorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.driver.R;
import com.brilelin.driver.ui.widget.group.TextTextView;

public class ShareCarOrderFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private ShareCarOrderFragment target;

  /**
   * These five fields hold the clickable views wired in the constructor. They are kept only so
   * that unbind can remove each view's click listener.
   */
  private View view2131821155;

  private View view2131821154;

  private View view2131821156;

  private View view2131821157;

  private View view2131821158;

  /**
   * Runs on the UI thread, and source must be the inflated root that contains every id used below.
   * A missing id or a view of the wrong type fails here with an exception, rather than later as a
   * null field.
   */
  @UiThread
  public ShareCarOrderFragment_ViewBinding(final ShareCarOrderFragment target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception thrown when the id is absent from
    // source or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_statistics_time, "field 'mTvStatisticsTime' and method 'onViewClicked'");
    target.mTvStatisticsTime = Utils.castView(view, R.id.tv_statistics_time, "field 'mTvStatisticsTime'", TextView.class);
    view2131821155 = view;
    // All five listeners forward to the same onViewClicked, so the fragment tells them apart by
    // the view it is passed. The debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and typed in one call. They get no listener and no kept
    // reference, so unbind only has to null the fragment's field for them.
    target.mTvFreePassengerNumber = Utils.findRequiredViewAsType(source, R.id.tv_free_passenger_number, "field 'mTvFreePassengerNumber'", TextTextView.class);
    target.mTvFreePassengerNumberArrivedPendConfirm = Utils.findRequiredViewAsType(source, R.id.tv_free_passenger_number_arrived_pend_confirm, "field 'mTvFreePassengerNumberArrivedPendConfirm'", TextTextView.class);
    target.mTvFreePassengerNumberCompleted = Utils.findRequiredViewAsType(source, R.id.tv_free_passenger_number_completed, "field 'mTvFreePassengerNumberCompleted'", TextTextView.class);
    target.mTvPaidPassengerNumber = Utils.findRequiredViewAsType(source, R.id.tv_paid_passenger_number, "field 'mTvPaidPassengerNumber'", TextTextView.class);
    target.mTvPaidPassengerNumberArrivedPendConfirm = Utils.findRequiredViewAsType(source, R.id.tv_paid_passenger_number_arrived_pend_confirm, "field 'mTvPaidPassengerNumberArrivedPendConfirm'", TextTextView.class);
    target.mTvPaidPassengerNumberCompleted = Utils.findRequiredViewAsType(source, R.id.tv_paid_passenger_number_completed, "field 'mTvPaidPassengerNumberCompleted'", TextTextView.class);
    target.mTvTotalAmountOfPaidPassengerOrders = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_of_paid_passenger_orders, "field 'mTvTotalAmountOfPaidPassengerOrders'", TextTextView.class);
    target.mTvTotalAmountOfPaidPassengerOrdersArrivedPendConfirm = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_of_paid_passenger_orders_arrived_pend_confirm, "field 'mTvTotalAmountOfPaidPassengerOrdersArrivedPendConfirm'", TextTextView.class);
    target.mTvTotalAmountOfPaidPassengerOrdersCompleted = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_of_paid_passenger_orders_completed, "field 'mTvTotalAmountOfPaidPassengerOrdersCompleted'", TextTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_month_left, "field 'mIvMonthLeft' and method 'onViewClicked'");
    target.mIvMonthLeft = Utils.castView(view, R.id.iv_month_left, "field 'mIvMonthLeft'", ImageView.class);
    view2131821154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_month_right, "field 'mIvMonthRight' and method 'onViewClicked'");
    target.mIvMonthRight = Utils.castView(view, R.id.iv_month_right, "field 'mIvMonthRight'", ImageView.class);
    view2131821156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_port, "field 'mTvClearPort' and method 'onViewClicked'");
    target.mTvClearPort = Utils.castView(view, R.id.tv_clear_port, "field 'mTvClearPort'", TextView.class);
    view2131821157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enter_port, "field 'mTvEnterPort' and method 'onViewClicked'");
    target.mTvEnterPort = Utils.castView(view, R.id.tv_enter_port, "field 'mTvEnterPort'", TextView.class);
    view2131821158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both RecyclerViews are only looked up here; nothing in this class attaches an adapter or
    // layout manager to them.
    target.mRcFee = Utils.findRequiredViewAsType(source, R.id.rc_fee, "field 'mRcFee'", RecyclerView.class);
    target.mRcFree = Utils.findRequiredViewAsType(source, R.id.rc_free, "field 'mRcFree'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCarOrderFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that after this call the binding no longer refers to the fragment.
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment object itself stays alive.
    target.mTvStatisticsTime = null;
    target.mTvFreePassengerNumber = null;
    target.mTvFreePassengerNumberArrivedPendConfirm = null;
    target.mTvFreePassengerNumberCompleted = null;
    target.mTvPaidPassengerNumber = null;
    target.mTvPaidPassengerNumberArrivedPendConfirm = null;
    target.mTvPaidPassengerNumberCompleted = null;
    target.mTvTotalAmountOfPaidPassengerOrders = null;
    target.mTvTotalAmountOfPaidPassengerOrdersArrivedPendConfirm = null;
    target.mTvTotalAmountOfPaidPassengerOrdersCompleted = null;
    target.mIvMonthLeft = null;
    target.mIvMonthRight = null;
    target.mTvClearPort = null;
    target.mTvEnterPort = null;
    target.mRcFee = null;
    target.mRcFree = null;

    // The anonymous listeners capture the fragment, so removing them stops the views from keeping
    // it reachable.
    view2131821155.setOnClickListener(null);
    view2131821155 = null;
    view2131821154.setOnClickListener(null);
    view2131821154 = null;
    view2131821156.setOnClickListener(null);
    view2131821156 = null;
    view2131821157.setOnClickListener(null);
    view2131821157 = null;
    view2131821158.setOnClickListener(null);
    view2131821158 = null;
  }
}
