/*
 * Adapts providePersonalDataModel to a Factory. get() asks the model provider for a
 * PersonalDataModel, passes it through the module method and rejects a null result. The static
 * proxy calls the module method directly.
 */
package com.brilelin.driver.ui.mypage.personaldata;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonalDataModule_ProvidePersonalDataModelFactory
    implements Factory<PersonalDataContract.Model> {
  private final PersonalDataModule module;

  private final Provider<PersonalDataModel> modelProvider;

  public PersonalDataModule_ProvidePersonalDataModelFactory(
      PersonalDataModule module, Provider<PersonalDataModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public PersonalDataContract.Model get() {
    // A null from the module method becomes an exception carrying this message rather than being
    // returned.
    return Preconditions.checkNotNull(
        module.providePersonalDataModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersonalDataContract.Model> create(
      PersonalDataModule module, Provider<PersonalDataModel> modelProvider) {
    return new PersonalDataModule_ProvidePersonalDataModelFactory(module, modelProvider);
  }

  /** Proxies {@link PersonalDataModule#providePersonalDataModel(PersonalDataModel)}. */
  public static PersonalDataContract.Model proxyProvidePersonalDataModel(
      PersonalDataModule instance, PersonalDataModel model) {
    // Calls the module method directly, with no null check.
    return instance.providePersonalDataModel(model);
  }
}
