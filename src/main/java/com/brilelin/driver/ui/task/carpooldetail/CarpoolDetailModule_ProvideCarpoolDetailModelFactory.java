/*
 * Provides the Model interface by asking modelProvider for a CarpoolDetailModel and passing it
 * through the module's provides method. get rejects a null result with a NullPointerException
 * carrying an explicit message, while the static proxy calls the module directly and skips that
 * check.
 */
package com.brilelin.driver.ui.task.carpooldetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CarpoolDetailModule_ProvideCarpoolDetailModelFactory
    implements Factory<CarpoolDetailContract.Model> {
  private final CarpoolDetailModule module;

  private final Provider<CarpoolDetailModel> modelProvider;

  public CarpoolDetailModule_ProvideCarpoolDetailModelFactory(
      CarpoolDetailModule module, Provider<CarpoolDetailModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public CarpoolDetailContract.Model get() {
    // modelProvider.get() runs first, so the concrete model is fully built before the module sees
    // it.
    return Preconditions.checkNotNull(
        module.provideCarpoolDetailModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CarpoolDetailContract.Model> create(
      CarpoolDetailModule module, Provider<CarpoolDetailModel> modelProvider) {
    return new CarpoolDetailModule_ProvideCarpoolDetailModelFactory(module, modelProvider);
  }

  /** Proxies {@link CarpoolDetailModule#provideCarpoolDetailModel(CarpoolDetailModel)}. */
  public static CarpoolDetailContract.Model proxyProvideCarpoolDetailModel(
      CarpoolDetailModule instance, CarpoolDetailModel model) {
    return instance.provideCarpoolDetailModel(model);
  }
}
