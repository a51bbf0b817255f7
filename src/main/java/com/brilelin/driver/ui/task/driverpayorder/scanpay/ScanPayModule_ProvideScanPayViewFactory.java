/*
 * Dagger factory that returns the view stored in the module and throws if it is null, so it works
 * only when the module was built with a non-null view.
 */
package com.brilelin.driver.ui.task.driverpayorder.scanpay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanPayModule_ProvideScanPayViewFactory implements Factory<ScanPayContract.View> {
  private final ScanPayModule module;

  public ScanPayModule_ProvideScanPayViewFactory(ScanPayModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ScanPayContract.View get() {
    // The same module instance is read on every call, so each call returns the view given to the
    // module constructor.
    return Preconditions.checkNotNull(
        module.provideScanPayView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScanPayContract.View> create(ScanPayModule module) {
    return new ScanPayModule_ProvideScanPayViewFactory(module);
  }

  /** Proxies {@link ScanPayModule#provideScanPayView()}. */
  public static ScanPayContract.View proxyProvideScanPayView(ScanPayModule instance) {
    return instance.provideScanPayView();
  }
}
