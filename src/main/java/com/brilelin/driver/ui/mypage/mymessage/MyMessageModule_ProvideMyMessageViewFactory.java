/*
 * Hands out the View stored in MyMessageModule, which is the activity given to the module's
 * constructor.
 */
package com.brilelin.driver.ui.mypage.mymessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyMessageModule_ProvideMyMessageViewFactory implements Factory<MyMessageContract.View> {
  private final MyMessageModule module;

  public MyMessageModule_ProvideMyMessageViewFactory(MyMessageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MyMessageContract.View get() {
    // Because the module keeps whatever view it was built with, a module created with null fails
    // here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
            module.provideMyMessageView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyMessageContract.View> create(MyMessageModule module) {
    return new MyMessageModule_ProvideMyMessageViewFactory(module);
  }

  /** Proxies {@link MyMessageModule#provideMyMessageView()}. */
  public static MyMessageContract.View proxyProvideMyMessageView(MyMessageModule instance) {
    // Skips the null check that get() performs.
    return instance.provideMyMessageView();
  }
}
