/*
 * Supplies MyMessageContract.Model by taking a MyMessageModel from its provider and passing it
 * through MyMessageModule.provideMyMessageModel.
 */
package com.brilelin.driver.ui.mypage.mymessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyMessageModule_ProvideMyMessageModelFactory implements Factory<MyMessageContract.Model> {
  private final MyMessageModule module;

  private final Provider<MyMessageModel> modelProvider;

  public MyMessageModule_ProvideMyMessageModelFactory(
      MyMessageModule module, Provider<MyMessageModel> modelProvider) {
    // This check runs only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public MyMessageContract.Model get() {
    // A null result from the module method raises a NullPointerException with this message instead
    // of reaching an injected field.
    return Preconditions.checkNotNull(
            module.provideMyMessageModel(modelProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyMessageContract.Model> create(
      MyMessageModule module, Provider<MyMessageModel> modelProvider) {
    return new MyMessageModule_ProvideMyMessageModelFactory(module, modelProvider);
  }

  /** Proxies {@link MyMessageModule#provideMyMessageModel(MyMessageModel)}. */
  public static MyMessageContract.Model proxyProvideMyMessageModel(
      MyMessageModule instance, MyMessageModel model) {
    // Unlike get(), this path calls the module method directly, with no null check on its result.
    return instance.provideMyMessageModel(model);
  }
}
