/*
 * Fills the presenter field of CreateInterCityOrderActivity. It keeps a presenter provider, and
 * injectMembers hands that provider to the base-activity injector, which assigns mPresenter.
 */
package com.brilelin.driver.ui.task.intercity.createintercityorder;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateInterCityOrderActivity_MembersInjector
    implements MembersInjector<CreateInterCityOrderActivity> {
  private final Provider<CreateInterCityOrderPresenter> mPresenterProvider;

  public CreateInterCityOrderActivity_MembersInjector(
      Provider<CreateInterCityOrderPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CreateInterCityOrderActivity> create(
      Provider<CreateInterCityOrderPresenter> mPresenterProvider) {
    return new CreateInterCityOrderActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CreateInterCityOrderActivity instance) {
    // A null target is rejected with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
