/*
 * Binds StarActivity's six view fields to their layout views and clears them on unbind. The target
 * reference doubles as the bound state: it is non-null after construction and null after unbind.
 */
package com.brilelin.driver.ui.mypage.star;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.driver.R;
import com.brilelin.driver.ui.widget.group.StarTextView;

public class StarActivity_ViewBinding implements Unbinder {
  private StarActivity target;

  @UiThread
  public StarActivity_ViewBinding(StarActivity target) {
    // Searches from the activity's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarActivity_ViewBinding(StarActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, and the message names
    // the field.
    target.mTvTotalRate = Utils.findRequiredViewAsType(source, R.id.tv_total_rate, "field 'mTvTotalRate'", TextView.class);
    target.mSvStar5 = Utils.findRequiredViewAsType(source, R.id.sv_star_5, "field 'mSvStar5'", StarTextView.class);
    target.mSvStar4 = Utils.findRequiredViewAsType(source, R.id.sv_star_4, "field 'mSvStar4'", StarTextView.class);
    target.mSvStar3 = Utils.findRequiredViewAsType(source, R.id.sv_star_3, "field 'mSvStar3'", StarTextView.class);
    target.mSvStar2 = Utils.findRequiredViewAsType(source, R.id.sv_star_2, "field 'mSvStar2'", StarTextView.class);
    target.mSvStar1 = Utils.findRequiredViewAsType(source, R.id.sv_star_1, "field 'mSvStar1'", StarTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotalRate = null;
    target.mSvStar5 = null;
    target.mSvStar4 = null;
    target.mSvStar3 = null;
    target.mSvStar2 = null;
    target.mSvStar1 = null;
  }
}
