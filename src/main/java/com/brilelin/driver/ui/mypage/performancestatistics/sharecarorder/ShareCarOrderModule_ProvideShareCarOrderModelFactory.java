/*
 * Turns the module's model binding into a Factory. get asks the model provider for a
 * ShareCarOrderModel, passes it through the module's provide method and rejects a null result. The
 * static proxy method calls that same provide method directly on a given module instance.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.sharecarorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareCarOrderModule_ProvideShareCarOrderModelFactory
    implements Factory<ShareCarOrderContract.Model> {
  private final ShareCarOrderModule module;

  private final Provider<ShareCarOrderModel> modelProvider;

  public ShareCarOrderModule_ProvideShareCarOrderModelFactory(
      ShareCarOrderModule module, Provider<ShareCarOrderModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public ShareCarOrderContract.Model get() {
    // Because the binding is not marked Nullable, a null from the module makes checkNotNull throw
    // with this message. The caller never receives null.
    return Preconditions.checkNotNull(
        module.provideShareCarOrderModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShareCarOrderContract.Model> create(
      ShareCarOrderModule module, Provider<ShareCarOrderModel> modelProvider) {
    return new ShareCarOrderModule_ProvideShareCarOrderModelFactory(module, modelProvider);
  }

  public static ShareCarOrderContract.Model proxyProvideShareCarOrderModel(
      ShareCarOrderModule instance, ShareCarOrderModel model) {
    return instance.provideShareCarOrderModel(model);
  }
}
