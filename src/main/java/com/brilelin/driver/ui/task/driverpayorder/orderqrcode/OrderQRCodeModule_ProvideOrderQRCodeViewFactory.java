/*
 * Dagger-generated factory for the contract View: get returns the view stored in the module and
 * rejects null. The static proxy reads the module directly, without the null check.
 */
package com.brilelin.driver.ui.task.driverpayorder.orderqrcode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderQRCodeModule_ProvideOrderQRCodeViewFactory
    implements Factory<OrderQRCodeContract.View> {
  private final OrderQRCodeModule module;

  public OrderQRCodeModule_ProvideOrderQRCodeViewFactory(OrderQRCodeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OrderQRCodeContract.View get() {
    // Throws when the module was built with a null view.
    return Preconditions.checkNotNull(
        module.provideOrderQRCodeView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderQRCodeContract.View> create(OrderQRCodeModule module) {
    return new OrderQRCodeModule_ProvideOrderQRCodeViewFactory(module);
  }

  /** Proxies {@link OrderQRCodeModule#provideOrderQRCodeView()}. */
  public static OrderQRCodeContract.View proxyProvideOrderQRCodeView(OrderQRCodeModule instance) {
    return instance.provideOrderQRCodeView();
  }
}
