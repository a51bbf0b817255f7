/*
 * Exposes the view held by an OrderTransferModule as a Factory. get() calls the module's provider
 * method on each lookup and fails if it yields null. The static proxy reads the same method
 * without that check.
 */
package com.brilelin.driver.ui.mainpage.ordertransfer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderTransferModule_ProvideOrderTransferViewFactory
    implements Factory<OrderTransferContract.View> {
  private final OrderTransferModule module;

  public OrderTransferModule_ProvideOrderTransferViewFactory(OrderTransferModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OrderTransferContract.View get() {
    // A module constructed with a null view makes this throw NullPointerException with the given
    // message on the first lookup.
    return Preconditions.checkNotNull(
        module.provideOrderTransferView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderTransferContract.View> create(OrderTransferModule module) {
    return new OrderTransferModule_ProvideOrderTransferViewFactory(module);
  }

  /** Proxies {@link OrderTransferModule#provideOrderTransferView()}. */
  public static OrderTransferContract.View proxyProvideOrderTransferView(
      OrderTransferModule instance) {
    return instance.provideOrderTransferView();
  }
}
