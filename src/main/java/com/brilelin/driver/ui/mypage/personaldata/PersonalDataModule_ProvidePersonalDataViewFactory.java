/*
 * Adapts providePersonalDataView to a Factory. get() returns the View stored in the module and
 * rejects null, and the static proxy calls the module method without that check.
 */
package com.brilelin.driver.ui.mypage.personaldata;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonalDataModule_ProvidePersonalDataViewFactory
    implements Factory<PersonalDataContract.View> {
  private final PersonalDataModule module;

  public PersonalDataModule_ProvidePersonalDataViewFactory(PersonalDataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PersonalDataContract.View get() {
    // A null View held by the module fails here with this message.
    return Preconditions.checkNotNull(
        module.providePersonalDataView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersonalDataContract.View> create(PersonalDataModule module) {
    return new PersonalDataModule_ProvidePersonalDataViewFactory(module);
  }

  /** Proxies {@link PersonalDataModule#providePersonalDataView()}. */
  public static PersonalDataContract.View proxyProvidePersonalDataView(PersonalDataModule instance) {
    return instance.providePersonalDataView();
  }
}
