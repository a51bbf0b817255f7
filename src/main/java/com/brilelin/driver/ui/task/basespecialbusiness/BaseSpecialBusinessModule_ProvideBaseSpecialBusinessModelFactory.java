/*
 * Backs the module's model provider method. get() takes a BaseSpecialBusinessModel from
 * modelProvider, passes it through the module and returns the result as the Model contract.
 */
package com.brilelin.driver.ui.task.basespecialbusiness;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseSpecialBusinessModule_ProvideBaseSpecialBusinessModelFactory
    implements Factory<BaseSpecialBusinessContract.Model> {
  private final BaseSpecialBusinessModule module;

  private final Provider<BaseSpecialBusinessModel> modelProvider;

  public BaseSpecialBusinessModule_ProvideBaseSpecialBusinessModelFactory(
      BaseSpecialBusinessModule module, Provider<BaseSpecialBusinessModel> modelProvider) {
    // Null arguments are caught here only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public BaseSpecialBusinessContract.Model get() {
    // If the module returns null, this throws a NullPointerException with the message below
    // instead of returning null.
    return Preconditions.checkNotNull(
        module.provideBaseSpecialBusinessModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseSpecialBusinessContract.Model>
      create(BaseSpecialBusinessModule module, Provider<BaseSpecialBusinessModel> modelProvider) {
    return new BaseSpecialBusinessModule_ProvideBaseSpecialBusinessModelFactory(
        module, modelProvider);
  }

  /** Proxies {@link BaseSpecialBusinessModule#provideBaseSpecialBusinessModel(BaseSpecialBusinessModel)}. */
  public static BaseSpecialBusinessContract.Model proxyProvideBaseSpecialBusinessModel(
      BaseSpecialBusinessModule instance, BaseSpecialBusinessModel model) {
    // Calls the module directly with a model the caller supplies, and unlike get() it does not
    // null-check the result.
    return instance.provideBaseSpecialBusinessModel(model);
  }
}
