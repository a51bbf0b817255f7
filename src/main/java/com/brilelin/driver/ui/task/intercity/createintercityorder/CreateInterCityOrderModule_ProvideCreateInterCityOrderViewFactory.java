/*
 * Exposes the module's View binding to Dagger: get() returns the activity stored in the module and
 * rejects null, and the static proxy calls the module method directly.
 */
package com.brilelin.driver.ui.task.intercity.createintercityorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CreateInterCityOrderModule_ProvideCreateInterCityOrderViewFactory
    implements Factory<CreateInterCityOrderContract.View> {
  private final CreateInterCityOrderModule module;

  public CreateInterCityOrderModule_ProvideCreateInterCityOrderViewFactory(
      CreateInterCityOrderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CreateInterCityOrderContract.View get() {
    // A null view is rejected here rather than later in the presenter, since the provides method
    // is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideCreateInterCityOrderView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreateInterCityOrderContract.View>
      create(CreateInterCityOrderModule module) {
    return new CreateInterCityOrderModule_ProvideCreateInterCityOrderViewFactory(module);
  }

  /** Proxies {@link CreateInterCityOrderModule#provideCreateInterCityOrderView()}. */
  public static CreateInterCityOrderContract.View
      proxyProvideCreateInterCityOrderView(CreateInterCityOrderModule instance) {
    return instance.provideCreateInterCityOrderView();
  }
}
