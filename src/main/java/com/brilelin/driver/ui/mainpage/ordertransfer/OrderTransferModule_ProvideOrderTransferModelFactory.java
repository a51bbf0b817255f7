/*
 * Wraps OrderTransferModule.provideOrderTransferModel as a Factory. get() obtains an
 * OrderTransferModel from its provider, passes it through the module method and rejects a null
 * result. The static proxy calls the same module method directly with a model the caller already
 * holds, and performs no null check.
 */
package com.brilelin.driver.ui.mainpage.ordertransfer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderTransferModule_ProvideOrderTransferModelFactory
    implements Factory<OrderTransferContract.Model> {
  private final OrderTransferModule module;

  private final Provider<OrderTransferModel> modelProvider;

  public OrderTransferModule_ProvideOrderTransferModelFactory(
      OrderTransferModule module, Provider<OrderTransferModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public OrderTransferContract.Model get() {
    // If the module method returns null, checkNotNull throws with the given message instead of
    // passing null on to the presenter.
    return Preconditions.checkNotNull(
        module.provideOrderTransferModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderTransferContract.Model> create(
      OrderTransferModule module, Provider<OrderTransferModel> modelProvider) {
    return new OrderTransferModule_ProvideOrderTransferModelFactory(module, modelProvider);
  }

  /** Proxies {@link OrderTransferModule#provideOrderTransferModel(OrderTransferModel)}. */
  public static OrderTransferContract.Model proxyProvideOrderTransferModel(
      OrderTransferModule instance, OrderTransferModel model) {
    return instance.provideOrderTransferModel(model);
  }
}
