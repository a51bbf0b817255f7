/*
 * Wraps Test400Module.provideTest400View as a Factory whose get() returns the view stored in the
 * module. It throws if that view is null, for instance when the module was built with a null view.
 */
package com.brilelin.driver.ui.mainpage.test400;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Test400Module_ProvideTest400ViewFactory implements Factory<Test400Contract.View> {
  private final Test400Module module;

  public Test400Module_ProvideTest400ViewFactory(Test400Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Test400Contract.View get() {
    return Preconditions.checkNotNull(
        module.provideTest400View(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Test400Contract.View> create(Test400Module module) {
    return new Test400Module_ProvideTest400ViewFactory(module);
  }

  /** Proxies {@link Test400Module#provideTest400View()}. */
  public static Test400Contract.View proxyProvideTest400View(Test400Module instance) {
    // Unlike get(), this returns the module's view without the null check.
    return instance.provideTest400View();
  }
}
