/*
 * Supplies the contract Model by routing a CancelModel from its provider through
 * CancelModule.provideCancelModel. get refuses a null result with a NullPointerException carrying
 * a fixed message. proxyProvideCancelModel calls the module method directly, without that check.
 */
package com.brilelin.driver.ui.task.cancel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class CancelModule_ProvideCancelModelFactory
  implements Factory<CancelContract.Model>
{
  private final CancelModule module;
  private final Provider<CancelModel> modelProvider;

  public CancelModule_ProvideCancelModelFactory(CancelModule module, Provider<CancelModel> modelProvider)
  {
    assert (module != null);
    this.module = module;
    assert (modelProvider != null);
    this.modelProvider = modelProvider;
  }

  public static Factory<CancelContract.Model> create(CancelModule module, Provider<CancelModel> modelProvider)
  {
    return new CancelModule_ProvideCancelModelFactory(module, modelProvider);
  }

  public static CancelContract.Model proxyProvideCancelModel(CancelModule instance, CancelModel model)
  {
    return instance.provideCancelModel(model);
  }

  public CancelContract.Model get()
  {
    // The module returns its argument unchanged, so the result is the very CancelModel the
    // provider gave.
    return (CancelContract.Model)Preconditions.checkNotNull(this.module.provideCancelModel((CancelModel)this.modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
