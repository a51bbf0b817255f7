/*
 * Dagger factory for the model interface: get takes a ScanPayModel from its provider, passes it
 * through the module's provide method and rejects a null result. A static proxy calls the same
 * module method directly.
 */
package com.brilelin.driver.ui.task.driverpayorder.scanpay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScanPayModule_ProvideScanPayModelFactory
    implements Factory<ScanPayContract.Model> {
  private final ScanPayModule module;

  private final Provider<ScanPayModel> modelProvider;

  public ScanPayModule_ProvideScanPayModelFactory(
      ScanPayModule module, Provider<ScanPayModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public ScanPayContract.Model get() {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(
        module.provideScanPayModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScanPayContract.Model> create(
      ScanPayModule module, Provider<ScanPayModel> modelProvider) {
    return new ScanPayModule_ProvideScanPayModelFactory(module, modelProvider);
  }

  /** Proxies {@link ScanPayModule#provideScanPayModel(ScanPayModel)}. */
  public static ScanPayContract.Model proxyProvideScanPayModel(
      ScanPayModule instance, ScanPayModel model) {
    return instance.provideScanPayModel(model);
  }
}
