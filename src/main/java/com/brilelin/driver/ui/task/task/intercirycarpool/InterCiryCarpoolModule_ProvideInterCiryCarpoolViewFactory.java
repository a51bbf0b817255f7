/*
 * Supplies the contract's View by returning the View the module was built with, checking on each
 * get() that it is not null. The static proxy returns the same module value without that check,
 * and create only wraps the module.
 */
package com.brilelin.driver.ui.task.task.intercirycarpool;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InterCiryCarpoolModule_ProvideInterCiryCarpoolViewFactory implements Factory<InterCiryCarpoolContract.View> {
  private final InterCiryCarpoolModule module;

  public InterCiryCarpoolModule_ProvideInterCiryCarpoolViewFactory(InterCiryCarpoolModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public InterCiryCarpoolContract.View get() {
    // A module built with a null view makes this throw with the fixed message, so the view has to
    // be passed to the module before the graph is used.
    return Preconditions.checkNotNull(
        module.provideInterCiryCarpoolView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InterCiryCarpoolContract.View> create(InterCiryCarpoolModule module) {
    return new InterCiryCarpoolModule_ProvideInterCiryCarpoolViewFactory(module);
  }

  /** Proxies {@link InterCiryCarpoolModule#provideInterCiryCarpoolView()}. */
  public static InterCiryCarpoolContract.View proxyProvideInterCiryCarpoolView(
      InterCiryCarpoolModule instance) {
    return instance.provideInterCiryCarpoolView();
  }
}
