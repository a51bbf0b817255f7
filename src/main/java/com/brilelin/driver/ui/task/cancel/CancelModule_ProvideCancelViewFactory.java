/*
 * Supplies the contract View by asking CancelModule for the view it was built with. get rejects
 * null, while the static proxy calls the module without that check.
 */
package com.brilelin.driver.ui.task.cancel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CancelModule_ProvideCancelViewFactory
  implements Factory<CancelContract.View>
{
  private final CancelModule module;

  public CancelModule_ProvideCancelViewFactory(CancelModule module)
  {
    assert (module != null);
    this.module = module;
  }

  public static Factory<CancelContract.View> create(CancelModule module)
  {
    return new CancelModule_ProvideCancelViewFactory(module);
  }

  public static CancelContract.View proxyProvideCancelView(CancelModule instance)
  {
    return instance.provideCancelView();
  }

  public CancelContract.View get()
  {
    // A module built with a null view makes this throw rather than inject null.
    return (CancelContract.View)Preconditions.checkNotNull(this.module.provideCancelView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
