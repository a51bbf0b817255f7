/*
 * Hands out the view held by ChangePasswordModule, calling the module method on every get and
 * throwing if it returns null. The module must therefore be built with a non-null view.
 */
package com.brilelin.driver.ui.mypage.changepassword;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangePasswordModule_ProvideChangePasswordViewFactory
    implements Factory<ChangePasswordContract.View> {
  private final ChangePasswordModule module;

  public ChangePasswordModule_ProvideChangePasswordViewFactory(ChangePasswordModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ChangePasswordContract.View get() {
    return Preconditions.checkNotNull(
        module.provideChangePasswordView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChangePasswordContract.View> create(ChangePasswordModule module) {
    return new ChangePasswordModule_ProvideChangePasswordViewFactory(module);
  }

  /**
   * Returns the module's view directly, with no null check.
   */
  public static ChangePasswordContract.View proxyProvideChangePasswordView(
      ChangePasswordModule instance) {
    return instance.provideChangePasswordView();
  }
}
