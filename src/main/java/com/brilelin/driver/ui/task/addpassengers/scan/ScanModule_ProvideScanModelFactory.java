/*
 * Wraps ScanModule.provideScanModel as a Dagger Factory. Each get() takes a ScanModel from its
 * provider, passes it through the module, and rejects a null result.
 */
package com.brilelin.driver.ui.task.addpassengers.scan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScanModule_ProvideScanModelFactory  implements Factory<ScanContract.Model>{
  private final ScanModule module;

  private final Provider<ScanModel> modelProvider;

  public ScanModule_ProvideScanModelFactory(ScanModule module, Provider<ScanModel> modelProvider){
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public ScanContract.Model get(){
    // Throws a NullPointerException with this message if the module returns null, because the
    // binding is not marked Nullable.
    return Preconditions.checkNotNull(
      module.provideScanModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ScanContract.Model> create(ScanModule module, Provider<ScanModel>
    modelProvider){
      return new ScanModule_ProvideScanModelFactory(module, modelProvider);

    }

    /** Proxies {@link ScanModule#provideScanModel(ScanModel)}. */
  public static ScanContract.Model proxyProvideScanModel(ScanModule instance, ScanModel model){
    // Calls the module method directly, without the null check that get() performs.
    return instance.provideScanModel(model);

    }
  }
