/*
 * Connects MyMessageActivity's four @BindView fields to views looked up by id, and unbind() drops
 * those references again. The one-argument constructor searches the window's decor view; the
 * two-argument one searches any given root.
 */
package com.brilelin.driver.ui.mypage.mymessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilelin.driver.R;
import com.brilelin.driver.ui.widget.LoadingLayout;

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected type, with the
    // quoted field name in the message, so a layout change surfaces here rather than as a null
    // later on.
    target.mRvSystemMessage = Utils.findRequiredViewAsType(source, R.id.rv_system_message, "field 'mRvSystemMessage'", RecyclerView.class);
    target.mSlSystemMessage = Utils.findRequiredViewAsType(source, R.id.sl_system_message, "field 'mSlSystemMessage'", SwipeRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_tool, "field 'mToolbar'", Toolbar.class);
    target.mLlSystemMessage = Utils.findRequiredViewAsType(source, R.id.ll_system_message, "field 'mLlSystemMessage'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind() hit the IllegalStateException above.
    this.target = null;

    target.mRvSystemMessage = null;
    target.mSlSystemMessage = null;
    target.mToolbar = null;
    target.mLlSystemMessage = null;
  }
}
