/*
 * Each get obtains OrderInputModel from its provider and passes it through
 * OrderInputModule.provideOrderInputModel, returning it typed as the contract's Model.
 */
package com.brilelin.driver.ui.task.addpassengers.orderinput;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderInputModule_ProvideOrderInputModelFactory
    implements Factory<OrderInputContract.Model> {
  private final OrderInputModule module;
  private final Provider<OrderInputModel> modelProvider;

  public OrderInputModule_ProvideOrderInputModelFactory(
      OrderInputModule module, Provider<OrderInputModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public OrderInputContract.Model get() {
    // A null from the module method is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideOrderInputModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderInputContract.Model> create(
      OrderInputModule module, Provider<OrderInputModel> modelProvider) {
    return new OrderInputModule_ProvideOrderInputModelFactory(module, modelProvider);
  }

  /**
   * Unlike get, this calls the module directly with a model the caller supplies and skips the null
   * check.
   */
  public static OrderInputContract.Model proxyProvideOrderInputModel(
      OrderInputModule instance, OrderInputModel model) {
    return instance.provideOrderInputModel(model);
  }
}
