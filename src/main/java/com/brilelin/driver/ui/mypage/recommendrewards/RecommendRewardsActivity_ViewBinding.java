/*
 * Binds the referral code TextView of RecommendRewardsActivity and releases it again. The
 * constructor looks up tv_referral_code under the given root and stores it on the activity, and
 * unbind nulls that field. The one-argument constructor uses the window's decor view as root, so
 * the activity's content must already be set.
 */
package com.brilelin.driver.ui.mypage.recommendrewards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.driver.R;

public class RecommendRewardsActivity_ViewBinding implements Unbinder {
  private RecommendRewardsActivity target;

  @UiThread
  public RecommendRewardsActivity_ViewBinding(RecommendRewardsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendRewardsActivity_ViewBinding(RecommendRewardsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a TextView, naming the field
    // in the message.
    target.mTvReferralCode = Utils.findRequiredViewAsType(source, R.id.tv_referral_code, "field 'mTvReferralCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendRewardsActivity target = this.target;
    // A second unbind call throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReferralCode = null;
  }
}
