/*
 * Exposes the view held by a ShareCarOrderModule through a Factory. get returns that same view on
 * every call and throws if it is null.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.sharecarorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShareCarOrderModule_ProvideShareCarOrderViewFactory
    implements Factory<ShareCarOrderContract.View> {
  private final ShareCarOrderModule module;

  public ShareCarOrderModule_ProvideShareCarOrderViewFactory(ShareCarOrderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ShareCarOrderContract.View get() {
    // The module stores whatever view its constructor received. A module built with null therefore
    // fails here, at first injection, rather than later when the presenter uses the view.
    return Preconditions.checkNotNull(
        module.provideShareCarOrderView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShareCarOrderContract.View> create(ShareCarOrderModule module) {
    return new ShareCarOrderModule_ProvideShareCarOrderViewFactory(module);
  }

  public static ShareCarOrderContract.View proxyProvideShareCarOrderView(
      ShareCarOrderModule instance) {
    return instance.provideShareCarOrderView();
  }
}
