/*
 * Exposes StarModule.provideStarModel to Dagger as a factory of the model contract. On each get it
 * fetches a StarModel from its provider and passes it through the module.
 */
package com.brilelin.driver.ui.mypage.star;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StarModule_ProvideStarModelFactory implements Factory<StarContract.Model> {
  private final StarModule module;

  private final Provider<StarModel> modelProvider;

  public StarModule_ProvideStarModelFactory(
      StarModule module, Provider<StarModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public StarContract.Model get() {
    // A null from the module method becomes a NullPointerException here, because the provides
    // method is not marked nullable.
    return Preconditions.checkNotNull(
        module.provideStarModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StarContract.Model> create(
      StarModule module, Provider<StarModel> modelProvider) {
    return new StarModule_ProvideStarModelFactory(module, modelProvider);
  }

  /** Proxies {@link StarModule#provideStarModel(StarModel)}. */
  public static StarContract.Model proxyProvideStarModel(StarModule instance, StarModel model) {
    // Calls the module directly, with none of the null check that get applies.
    return instance.provideStarModel(model);
  }
}
