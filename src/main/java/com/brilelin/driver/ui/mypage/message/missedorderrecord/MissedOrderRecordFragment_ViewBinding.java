/*
 * Connects the fragment's three view fields to views in its inflated layout, and later releases
 * them. The constructor looks up each view by id and type, and unbind clears the fields so the
 * fragment no longer holds those views.
 */
package com.brilelin.driver.ui.mypage.message.missedorderrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.driver.R;
import com.brilelin.driver.ui.widget.LoadingLayout;

public class MissedOrderRecordFragment_ViewBinding implements Unbinder {
  private MissedOrderRecordFragment target;

  @UiThread
  public MissedOrderRecordFragment_ViewBinding(MissedOrderRecordFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing one of these ids, or holding a view of another
    // type, fails here rather than leaving the field null.
    target.mRvMissedOrderRecord = Utils.findRequiredViewAsType(source, R.id.rv_missed_order_record, "field 'mRvMissedOrderRecord'", RecyclerView.class);
    target.mSlMissedOrderRecord = Utils.findRequiredViewAsType(source, R.id.sl_missed_order_record, "field 'mSlMissedOrderRecord'", SwipeRefreshLayout.class);
    target.mLlMissedOrderRecord = Utils.findRequiredViewAsType(source, R.id.ll_missed_order_record, "field 'mLlMissedOrderRecord'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissedOrderRecordFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the state check above also covers re-entry.
    this.target = null;

    target.mRvMissedOrderRecord = null;
    target.mSlMissedOrderRecord = null;
    target.mLlMissedOrderRecord = null;
  }
}
