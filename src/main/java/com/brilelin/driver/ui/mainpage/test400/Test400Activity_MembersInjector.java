/*
 * Sets the presenter field of a Test400Activity from a Provider of Test400Presenter. Because that
 * field is inherited rather than declared in Test400Activity, the assignment is handed to
 * BaseWEActivity_MembersInjector.
 */
package com.brilelin.driver.ui.mainpage.test400;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Test400Activity_MembersInjector implements MembersInjector<Test400Activity> {
  private final Provider<Test400Presenter> mPresenterProvider;

  public Test400Activity_MembersInjector(Provider<Test400Presenter> mPresenterProvider) {
    // This assert runs only when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<Test400Activity> create(
      Provider<Test400Presenter> mPresenterProvider) {
    return new Test400Activity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(Test400Activity instance) {
    // A null activity is rejected with NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
