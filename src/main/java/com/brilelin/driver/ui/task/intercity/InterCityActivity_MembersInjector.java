/*
 * Injects an InterCityActivity by passing its presenter provider to the base-class injector, which
 * fills the inherited mPresenter field. The null checks on the provider are asserts, so they apply
 * only when assertions are enabled.
 */
package com.brilelin.driver.ui.task.intercity;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterCityActivity_MembersInjector implements MembersInjector<InterCityActivity> {
  private final Provider<InterCityPresenter> mPresenterProvider;

  public InterCityActivity_MembersInjector(Provider<InterCityPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InterCityActivity> create(
      Provider<InterCityPresenter> mPresenterProvider) {
    return new InterCityActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InterCityActivity instance) {
    // A null activity fails at once with a NullPointerException instead of inside the base-class
    // injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
