/*
 * Supplies the contract's Model by passing a model taken from the given provider to the module's
 * provide method on each get() call. A null from the module raises a NullPointerException with a
 * fixed message rather than reaching the caller. The static proxy calls the same module method
 * directly with a supplied model, skipping both the provider and the null check.
 */
package com.brilelin.driver.ui.task.task.intercirycarpool;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InterCiryCarpoolModule_ProvideInterCiryCarpoolModelFactory implements Factory<InterCiryCarpoolContract.Model> {
  private final InterCiryCarpoolModule module;

  private final Provider<InterCiryCarpoolModel> modelProvider;

  public InterCiryCarpoolModule_ProvideInterCiryCarpoolModelFactory(
      InterCiryCarpoolModule module, Provider<InterCiryCarpoolModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public InterCiryCarpoolContract.Model get() {
    // modelProvider.get() runs before the module method, so whether each call sees a fresh model
    // or a shared one depends only on that provider.
    return Preconditions.checkNotNull(
        module.provideInterCiryCarpoolModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InterCiryCarpoolContract.Model> create(
      InterCiryCarpoolModule module, Provider<InterCiryCarpoolModel> modelProvider) {
    return new InterCiryCarpoolModule_ProvideInterCiryCarpoolModelFactory(module, modelProvider);
  }

  /** Proxies {@link InterCiryCarpoolModule#provideInterCiryCarpoolModel(InterCiryCarpoolModel)}. */
  public static InterCiryCarpoolContract.Model proxyProvideInterCiryCarpoolModel(
      InterCiryCarpoolModule instance, InterCiryCarpoolModel model) {
    return instance.provideInterCiryCarpoolModel(model);
  }
}
