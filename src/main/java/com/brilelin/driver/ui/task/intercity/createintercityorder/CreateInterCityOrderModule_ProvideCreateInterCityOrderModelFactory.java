/*
 * Exposes the module's Model binding to Dagger: get() pulls a CreateInterCityOrderModel from its
 * provider and passes it through provideCreateInterCityOrderModel. A null result is rejected. The
 * static proxy calls the same module method directly.
 */
package com.brilelin.driver.ui.task.intercity.createintercityorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CreateInterCityOrderModule_ProvideCreateInterCityOrderModelFactory
    implements Factory<CreateInterCityOrderContract.Model> {
  private final CreateInterCityOrderModule module;

  private final Provider<CreateInterCityOrderModel> modelProvider;

  public CreateInterCityOrderModule_ProvideCreateInterCityOrderModelFactory(
      CreateInterCityOrderModule module, Provider<CreateInterCityOrderModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public CreateInterCityOrderContract.Model get() {
    // A null result is rejected with the fixed message, since the module method is not marked
    // @Nullable.
    return Preconditions.checkNotNull(
        module.provideCreateInterCityOrderModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreateInterCityOrderContract.Model>
      create(
          CreateInterCityOrderModule module,
          Provider<CreateInterCityOrderModel> modelProvider) {
    return new CreateInterCityOrderModule_ProvideCreateInterCityOrderModelFactory(
        module, modelProvider);
  }

  /** Proxies {@link CreateInterCityOrderModule#provideCreateInterCityOrderModel(CreateInterCityOrderModel)}. */
  public static CreateInterCityOrderContract.Model
      proxyProvideCreateInterCityOrderModel(
          CreateInterCityOrderModule instance, CreateInterCityOrderModel model) {
    return instance.provideCreateInterCityOrderModel(model);
  }
}
