/*
 * Fills the presenter field of TravelFloatActivity by handing the provider to the base activity's
 * injector, so the field is set in the shared base class rather than here.
 */
package com.brilelin.driver.ui.task.addpassengers.travelfloat;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TravelFloatActivity_MembersInjector
    implements MembersInjector<TravelFloatActivity> {
  private final Provider<TravelFloatPresenter> mPresenterProvider;

  public TravelFloatActivity_MembersInjector(Provider<TravelFloatPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TravelFloatActivity> create(
      Provider<TravelFloatPresenter> mPresenterProvider) {
    return new TravelFloatActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TravelFloatActivity instance) {
    // Injecting into a null activity fails fast with a clear message, before the provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is passed on unresolved; the base injector decides when to call get on it.
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
