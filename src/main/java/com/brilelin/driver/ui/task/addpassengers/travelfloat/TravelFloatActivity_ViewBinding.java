/*
 * Binds TravelFloatActivity's view fields to views in its layout and connects a click handler on
 * the port row. The constructor looks up each view by id, casts it and writes it into the
 * activity. unbind reverses all of this, clearing the fields and the listener; it may run only
 * once per binding.
 */
package com.brilelin.driver.ui.task.addpassengers.travelfloat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.driver.R;

public class TravelFloatActivity_ViewBinding implements Unbinder {
  private TravelFloatActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View llPortView;

  @UiThread
  public TravelFloatActivity_ViewBinding(TravelFloatActivity target) {
    // Searches the activity's whole decor view, so every id below must appear somewhere in its
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelFloatActivity_ViewBinding(final TravelFloatActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mEdtTravelNum = Utils.findRequiredViewAsType(source, R.id.edt_travel_num, "field 'mEdtTravelNum'", EditText.class);
    target.mRlTravelNum = Utils.findRequiredViewAsType(source, R.id.rl_travel_num, "field 'mRlTravelNum'", RelativeLayout.class);
    target.mIwTime = Utils.findRequiredViewAsType(source, R.id.iw_time, "field 'mIwTime'", ImageView.class);
    target.mTwFlyTime = Utils.findRequiredViewAsType(source, R.id.tw_fly_time, "field 'mTwFlyTime'", TextView.class);
    target.mRlAirportFlyTime = Utils.findRequiredViewAsType(source, R.id.rl_airport_fly_time, "field 'mRlAirportFlyTime'", RelativeLayout.class);
    target.mTwCity = Utils.findRequiredViewAsType(source, R.id.tw_city, "field 'mTwCity'", TextView.class);
    target.mllCity = Utils.findRequiredViewAsType(source, R.id.ll_city, "field 'mllCity'", LinearLayout.class);
    target.mRwCity = Utils.findRequiredViewAsType(source, R.id.rw_city, "field 'mRwCity'", RecyclerView.class);
    // This view is looked up without a cast first, because it serves both as the mLlPort field and
    // as the click source.
    view = Utils.findRequiredView(source, R.id.ll_port, "field 'mLlPort' and method 'onClick'");
    target.mLlPort = Utils.castView(view, R.id.ll_port, "field 'mLlPort'", LinearLayout.class);
    llPortView = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach the activity's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelFloatActivity target = this.target;
    // A second unbind throws instead of doing nothing, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as released even if a later step throws.
    this.target = null;

    target.mIvLogo = null;
    target.mEdtTravelNum = null;
    target.mRlTravelNum = null;
    target.mIwTime = null;
    target.mTwFlyTime = null;
    target.mRlAirportFlyTime = null;
    target.mTwCity = null;
    target.mllCity = null;
    target.mRwCity = null;
    target.mLlPort = null;

    // Removes the listener so the view no longer refers back to the activity.
    llPortView.setOnClickListener(null);
    llPortView = null;
  }
}
