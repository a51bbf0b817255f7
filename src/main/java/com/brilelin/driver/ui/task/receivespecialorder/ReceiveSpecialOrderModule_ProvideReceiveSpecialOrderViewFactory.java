/*
 * Hands the View object stored in ReceiveSpecialOrderModule to Dagger and fails on null.
 */
package com.brilelin.driver.ui.task.receivespecialorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReceiveSpecialOrderModule_ProvideReceiveSpecialOrderViewFactory
    implements Factory<ReceiveSpecialOrderContract.View> {
  private final ReceiveSpecialOrderModule module;

  public ReceiveSpecialOrderModule_ProvideReceiveSpecialOrderViewFactory(
      ReceiveSpecialOrderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ReceiveSpecialOrderContract.View get() {
    // A module built with a null view makes this throw NullPointerException when the view is first
    // requested, not when the module is constructed.
    return Preconditions.checkNotNull(
        module.provideReceiveSpecialOrderView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReceiveSpecialOrderContract.View> create(
      ReceiveSpecialOrderModule module) {
    return new ReceiveSpecialOrderModule_ProvideReceiveSpecialOrderViewFactory(module);
  }

  /**
   * Calls the module directly, skipping the null check.
   */
  public static ReceiveSpecialOrderContract.View proxyProvideReceiveSpecialOrderView(
      ReceiveSpecialOrderModule instance) {
    return instance.provideReceiveSpecialOrderView();
  }
}
