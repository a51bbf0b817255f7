/*
 * Wraps Test400Module.provideTest400Model as a Factory. get() takes a Test400Model from its
 * provider, passes it through the module and rejects a null result, while proxyProvideTest400Model
 * makes the same module call without that check.
 */
package com.brilelin.driver.ui.mainpage.test400;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Test400Module_ProvideTest400ModelFactory implements Factory<Test400Contract.Model> {
  private final Test400Module module;

  private final Provider<Test400Model> modelProvider;

  public Test400Module_ProvideTest400ModelFactory(
      Test400Module module, Provider<Test400Model> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public Test400Contract.Model get() {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // presenter.
    return Preconditions.checkNotNull(
        module.provideTest400Model(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Test400Contract.Model> create(
      Test400Module module, Provider<Test400Model> modelProvider) {
    return new Test400Module_ProvideTest400ModelFactory(module, modelProvider);
  }

  /** Proxies {@link Test400Module#provideTest400Model(Test400Model)}. */
  public static Test400Contract.Model proxyProvideTest400Model(
      Test400Module instance, Test400Model model) {
    return instance.provideTest400Model(model);
  }
}
