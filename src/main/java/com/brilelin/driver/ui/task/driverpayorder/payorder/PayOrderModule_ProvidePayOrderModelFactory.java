/*
 * Supplies the contract Model binding by resolving a concrete PayOrderModel and passing it to the
 * module's provider method, which returns it unchanged as the interface type.
 */
package com.brilelin.driver.ui.task.driverpayorder.payorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PayOrderModule_ProvidePayOrderModelFactory implements Factory<PayOrderContract.Model> {
  private final PayOrderModule module;

  private final Provider<PayOrderModel> modelProvider;

  public PayOrderModule_ProvidePayOrderModelFactory(
      PayOrderModule module, Provider<PayOrderModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public PayOrderContract.Model get() {
    // A null from the module method is turned into a NullPointerException carrying this message
    // instead of being returned.
    return Preconditions.checkNotNull(
        module.providePayOrderModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PayOrderContract.Model> create(
      PayOrderModule module, Provider<PayOrderModel> modelProvider) {
    return new PayOrderModule_ProvidePayOrderModelFactory(module, modelProvider);
  }

  /**
   * Proxies {@link PayOrderModule#providePayOrderModel(PayOrderModel)}.
   */
  public static PayOrderContract.Model proxyProvidePayOrderModel(
      PayOrderModule instance, PayOrderModel model) {
    // Calls the module method directly, with none of the null checking done in get().
    return instance.providePayOrderModel(model);
  }
}
