/*
 * Exposes the View that BaseSpecialBusinessModule was built with. get() asks the module on each
 * call, so it returns whatever view the module holds.
 */
package com.brilelin.driver.ui.task.basespecialbusiness;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseSpecialBusinessModule_ProvideBaseSpecialBusinessViewFactory
    implements Factory<BaseSpecialBusinessContract.View> {
  private final BaseSpecialBusinessModule module;

  public BaseSpecialBusinessModule_ProvideBaseSpecialBusinessViewFactory(
      BaseSpecialBusinessModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BaseSpecialBusinessContract.View get() {
    // If the module was constructed with a null view, this throws a NullPointerException with the
    // message below instead of returning null.
    return Preconditions.checkNotNull(
        module.provideBaseSpecialBusinessView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseSpecialBusinessContract.View> create(BaseSpecialBusinessModule module) {
    return new BaseSpecialBusinessModule_ProvideBaseSpecialBusinessViewFactory(module);
  }

  /** Proxies {@link BaseSpecialBusinessModule#provideBaseSpecialBusinessView()}. */
  public static BaseSpecialBusinessContract.View proxyProvideBaseSpecialBusinessView(
      BaseSpecialBusinessModule instance) {
    // Skips the null check that get() applies.
    return instance.provideBaseSpecialBusinessView();
  }
}
