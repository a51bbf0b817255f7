/*
 * Exposes StarModule.provideStarView to Dagger, so get yields whatever view the module was
 * constructed with, here the StarActivity.
 */
package com.brilelin.driver.ui.mypage.star;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StarModule_ProvideStarViewFactory implements Factory<StarContract.View> {
  private final StarModule module;

  public StarModule_ProvideStarViewFactory(StarModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public StarContract.View get() {
    // A null view from the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideStarView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StarContract.View> create(StarModule module) {
    return new StarModule_ProvideStarViewFactory(module);
  }

  /** Proxies {@link StarModule#provideStarView()}. */
  public static StarContract.View proxyProvideStarView(StarModule instance) {
    return instance.provideStarView();
  }
}
