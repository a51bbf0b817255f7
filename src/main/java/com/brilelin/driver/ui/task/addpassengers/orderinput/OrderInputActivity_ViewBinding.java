/*
 * Binds the title, input and confirm views of OrderInputActivity and routes confirm clicks to its
 * onClick; unbind reverses all of this and may run only once.
 */
package com.brilelin.driver.ui.task.addpassengers.orderinput;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.driver.R;

public class OrderInputActivity_ViewBinding implements Unbinder {
  private OrderInputActivity target;

  private View determineCancelView;

  @UiThread
  public OrderInputActivity_ViewBinding(OrderInputActivity target) {
    // Without an explicit root, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInputActivity_ViewBinding(final OrderInputActivity target, View source) {
    this.target = target;

    View view;
    target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mTvToolbarTitle'", TextView.class);
    target.mEtNumeral = Utils.findRequiredViewAsType(source, R.id.et_numeral, "field 'mEtNumeral'", EditText.class);
    // The confirm view is kept separately so unbind can detach its listener after the activity's
    // field is cleared.
    view = Utils.findRequiredView(source, R.id.tv_determine_cancel, "field 'mTvDetermineCancel' and method 'onClick'");
    target.mTvDetermineCancel = Utils.castView(view, R.id.tv_determine_cancel, "field 'mTvDetermineCancel'", TextView.class);
    determineCancelView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // processed, which limits duplicate requests.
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
    OrderInputActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvToolbarTitle = null;
    target.mEtNumeral = null;
    target.mTvDetermineCancel = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    determineCancelView.setOnClickListener(null);
    determineCancelView = null;
  }
}
