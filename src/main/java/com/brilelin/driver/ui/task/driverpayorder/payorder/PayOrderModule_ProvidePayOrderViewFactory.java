/*
 * Supplies the contract View binding from the view held by PayOrderModule, which for the pay-order
 * screen is the activity passed when the module was built.
 */
package com.brilelin.driver.ui.task.driverpayorder.payorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PayOrderModule_ProvidePayOrderViewFactory implements Factory<PayOrderContract.View> {
  private final PayOrderModule module;

  public PayOrderModule_ProvidePayOrderViewFactory(PayOrderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PayOrderContract.View get() {
    // A null view stored in the module fails here with this message.
    return Preconditions.checkNotNull(
        module.providePayOrderView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PayOrderContract.View> create(PayOrderModule module) {
    return new PayOrderModule_ProvidePayOrderViewFactory(module);
  }

  /**
   * Proxies {@link PayOrderModule#providePayOrderView()}.
   */
  public static PayOrderContract.View proxyProvidePayOrderView(PayOrderModule instance) {
    // Skips the null check performed in get().
    return instance.providePayOrderView();
  }
}
