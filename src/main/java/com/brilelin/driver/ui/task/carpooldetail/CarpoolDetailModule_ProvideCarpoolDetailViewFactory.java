/*
 * Provides the View bound in CarpoolDetailModule by reading it back from the module instance. get
 * throws a NullPointerException if the module was built with a null view; the static proxy returns
 * the module's value without that check.
 */
package com.brilelin.driver.ui.task.carpooldetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CarpoolDetailModule_ProvideCarpoolDetailViewFactory
    implements Factory<CarpoolDetailContract.View> {
  private final CarpoolDetailModule module;

  public CarpoolDetailModule_ProvideCarpoolDetailViewFactory(CarpoolDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CarpoolDetailContract.View get() {
    // The view is whatever object the module was constructed with, so every call returns that same
    // reference.
    return Preconditions.checkNotNull(
        module.provideCarpoolDetailView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CarpoolDetailContract.View> create(CarpoolDetailModule module) {
    return new CarpoolDetailModule_ProvideCarpoolDetailViewFactory(module);
  }

  /** Proxies {@link CarpoolDetailModule#provideCarpoolDetailView()}. */
  public static CarpoolDetailContract.View proxyProvideCarpoolDetailView(
      CarpoolDetailModule instance) {
    return instance.provideCarpoolDetailView();
  }
}
