/*
 * Adapts OrderRecordModule.provideOrderRecordModel to a Factory: each get() takes an
 * OrderRecordModel from its provider and returns whatever the module hands back, typed as the
 * Contract's Model.
 */
package com.brilelin.driver.ui.mypage.orderrecord;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OrderRecordModule_ProvideOrderRecordModelFactory implements Factory<OrderRecordContract.Model> {
  private final OrderRecordModule module;

  private final Provider<OrderRecordModel> modelProvider;

  public OrderRecordModule_ProvideOrderRecordModelFactory(
      OrderRecordModule module, Provider<OrderRecordModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public OrderRecordContract.Model get() {
    // checkNotNull throws with this message if the module returns null, because the binding is not
    // marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideOrderRecordModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderRecordContract.Model> create(
      OrderRecordModule module, Provider<OrderRecordModel> modelProvider) {
    return new OrderRecordModule_ProvideOrderRecordModelFactory(module, modelProvider);
  }

  /**
   * Calls the module method directly with a ready model, without a provider or a null check.
   */
  public static OrderRecordContract.Model proxyProvideOrderRecordModel(
      OrderRecordModule instance, OrderRecordModel model) {
    return instance.provideOrderRecordModel(model);
  }
}
