/*
 * Dagger factory for the contract Model: get obtains an InterCityModel from its provider and
 * passes it through the module's provideInterCityModel. A null result throws a
 * NullPointerException with the message shown.
 */
package com.brilelin.driver.ui.task.intercity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InterCityModule_ProvideInterCityModelFactory implements Factory<InterCityContract.Model> {
  private final InterCityModule module;

  private final Provider<InterCityModel> modelProvider;

  public InterCityModule_ProvideInterCityModelFactory(
      InterCityModule module, Provider<InterCityModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public InterCityContract.Model get() {
    return Preconditions.checkNotNull(
        module.provideInterCityModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InterCityContract.Model> create(
      InterCityModule module, Provider<InterCityModel> modelProvider) {
    return new InterCityModule_ProvideInterCityModelFactory(module, modelProvider);
  }

  /**
   * Calls the module directly and skips the null check that get performs.
   */
  public static InterCityContract.Model proxyProvideInterCityModel(
      InterCityModule instance, InterCityModel model) {
    return instance.provideInterCityModel(model);
  }
}
