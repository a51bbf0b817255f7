/*
 * Dagger factory for the contract View: get returns the View held by the module and throws a
 * NullPointerException if that is null.
 */
package com.brilelin.driver.ui.task.intercity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InterCityModule_ProvideInterCityViewFactory implements Factory<InterCityContract.View> {
  private final InterCityModule module;

  public InterCityModule_ProvideInterCityViewFactory(InterCityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public InterCityContract.View get() {
    return Preconditions.checkNotNull(
        module.provideInterCityView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InterCityContract.View> create(InterCityModule module) {
    return new InterCityModule_ProvideInterCityViewFactory(module);
  }

  /**
   * Calls the module directly with no null check.
   */
  public static InterCityContract.View proxyProvideInterCityView(InterCityModule instance) {
    return instance.provideInterCityView();
  }
}
