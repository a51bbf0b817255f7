/*
 * Adapts WaitPayModule.provideWaitPayModel into a factory for the model interface. get takes a
 * WaitPayModel from the provider, passes it through the module method and returns the result.
 */
package com.brilelin.driver.ui.task.driverpayorder.waitpay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WaitPayModule_ProvideWaitPayModelFactory implements Factory<WaitPayContract.Model> {
  private final WaitPayModule module;

  private final Provider<WaitPayModel> modelProvider;

  public WaitPayModule_ProvideWaitPayModelFactory(
      WaitPayModule module, Provider<WaitPayModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public WaitPayContract.Model get() {
    // A null result from the module method raises NullPointerException with this message, because
    // the binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideWaitPayModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WaitPayContract.Model> create(
      WaitPayModule module, Provider<WaitPayModel> modelProvider) {
    return new WaitPayModule_ProvideWaitPayModelFactory(module, modelProvider);
  }

  /** Proxies {@link WaitPayModule#provideWaitPayModel(WaitPayModel)}. */
  public static WaitPayContract.Model proxyProvideWaitPayModel(
      WaitPayModule instance, WaitPayModel model) {
    // Calls the module method directly, without the null check that get applies.
    return instance.provideWaitPayModel(model);
  }
}
