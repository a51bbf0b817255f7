/*
 * Exposes ScanModule.provideScanView as a Dagger Factory. It returns the view the module was built
 * with and throws a NullPointerException if that view is null.
 */
package com.brilelin.driver.ui.task.addpassengers.scan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScanModule_ProvideScanViewFactory  implements Factory<ScanContract.View>{
  private final ScanModule module;

  public ScanModule_ProvideScanViewFactory(ScanModule module){
    assert module != null;
    this.module = module;
  }

  @Override
  public ScanContract.View get(){
    return Preconditions.checkNotNull(
      module.provideScanView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ScanContract.View> create(ScanModule module){
      return new ScanModule_ProvideScanViewFactory(module);

    }

    /** Proxies {@link ScanModule#provideScanView()}. */
  public static ScanContract.View proxyProvideScanView(ScanModule instance){
    // Calls the module method directly and skips the null check done in get().
    return instance.provideScanView();

    }
  }
