/*
 * Provides the contract's Model to Dagger. get asks modelProvider for a concrete
 * ReceiveSpecialOrderModel, passes it through the module's provide method and rejects a null
 * result.
 */
package com.brilelin.driver.ui.task.receivespecialorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReceiveSpecialOrderModule_ProvideReceiveSpecialOrderModelFactory
    implements Factory<ReceiveSpecialOrderContract.Model> {
  private final ReceiveSpecialOrderModule module;

  private final Provider<ReceiveSpecialOrderModel> modelProvider;

  public ReceiveSpecialOrderModule_ProvideReceiveSpecialOrderModelFactory(
      ReceiveSpecialOrderModule module, Provider<ReceiveSpecialOrderModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public ReceiveSpecialOrderContract.Model get() {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        module.provideReceiveSpecialOrderModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReceiveSpecialOrderContract.Model> create(
      ReceiveSpecialOrderModule module, Provider<ReceiveSpecialOrderModel> modelProvider) {
    return new ReceiveSpecialOrderModule_ProvideReceiveSpecialOrderModelFactory(
        module, modelProvider);
  }

  /**
   * Static shortcut that calls the module method directly, without the null check that get
   * applies.
   */
  public static ReceiveSpecialOrderContract.Model proxyProvideReceiveSpecialOrderModel(
      ReceiveSpecialOrderModule instance, ReceiveSpecialOrderModel model) {
    return instance.provideReceiveSpecialOrderModel(model);
  }
}
