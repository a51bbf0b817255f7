/*
 * Dagger-generated factory for the contract Model: get pulls an OrderQRCodeModel from the provider
 * and passes it through the module's provide method. A null result is rejected with an exception,
 * because the provide method is not marked @Nullable. The static proxy calls the module directly
 * with a ready model, skipping both the provider and the null check.
 */
package com.brilelin.driver.ui.task.driverpayorder.orderqrcode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderQRCodeModule_ProvideOrderQRCodeModelFactory
    implements Factory<OrderQRCodeContract.Model> {
  private final OrderQRCodeModule module;

  private final Provider<OrderQRCodeModel> modelProvider;

  public OrderQRCodeModule_ProvideOrderQRCodeModelFactory(
      OrderQRCodeModule module, Provider<OrderQRCodeModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public OrderQRCodeContract.Model get() {
    // Throws with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideOrderQRCodeModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderQRCodeContract.Model> create(
      OrderQRCodeModule module, Provider<OrderQRCodeModel> modelProvider) {
    return new OrderQRCodeModule_ProvideOrderQRCodeModelFactory(module, modelProvider);
  }

  /** Proxies {@link OrderQRCodeModule#provideOrderQRCodeModel(OrderQRCodeModel)}. */
  public static OrderQRCodeContract.Model proxyProvideOrderQRCodeModel(
      OrderQRCodeModule instance, OrderQRCodeModel model) {
    return instance.provideOrderQRCodeModel(model);
  }
}
