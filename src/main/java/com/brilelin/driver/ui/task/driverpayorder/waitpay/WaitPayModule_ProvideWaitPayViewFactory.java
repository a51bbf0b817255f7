/*
 * Adapts WaitPayModule.provideWaitPayView into a factory for the view interface. get returns the
 * module's stored view and raises NullPointerException if that view is null.
 */
package com.brilelin.driver.ui.task.driverpayorder.waitpay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WaitPayModule_ProvideWaitPayViewFactory implements Factory<WaitPayContract.View> {
  private final WaitPayModule module;

  public WaitPayModule_ProvideWaitPayViewFactory(WaitPayModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public WaitPayContract.View get() {
    return Preconditions.checkNotNull(
        module.provideWaitPayView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WaitPayContract.View> create(WaitPayModule module) {
    return new WaitPayModule_ProvideWaitPayViewFactory(module);
  }

  /** Proxies {@link WaitPayModule#provideWaitPayView()}. */
  public static WaitPayContract.View proxyProvideWaitPayView(WaitPayModule instance) {
    // Skips the null check applied in get.
    return instance.provideWaitPayView();
  }
}
