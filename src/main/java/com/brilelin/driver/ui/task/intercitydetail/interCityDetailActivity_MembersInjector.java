/*
 * Dagger members injector for the inter-city detail activity. Its only job is setting the
 * presenter from its provider. The presenter field is declared on BaseWEActivity, so assignment is
 * delegated to that class's static injector helper. A null activity is rejected with
 * NullPointerException before anything is set.
 */
package com.brilelin.driver.ui.task.intercitydetail;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class interCityDetailActivity_MembersInjector
    implements MembersInjector<interCityDetailActivity> {
  private final Provider<interCityDetailPresenter> mPresenterProvider;

  public interCityDetailActivity_MembersInjector(
      Provider<interCityDetailPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<interCityDetailActivity> create(
      Provider<interCityDetailPresenter> mPresenterProvider) {
    return new interCityDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(interCityDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider, not a resolved value, is handed over, and the base injector resolves it when
    // it assigns the field.
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
