/*
 * Puts the presenter into the carpool activity by passing the stored provider to the base
 * activity's injector. create simply builds a new injector around a provider.
 */
package com.brilelin.driver.ui.task.task.intercirycarpool;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InterCiryCarpoolActivity_MembersInjector implements MembersInjector<InterCiryCarpoolActivity> {
  private final Provider<InterCiryCarpoolPresenter> mPresenterProvider;

  public InterCiryCarpoolActivity_MembersInjector(
      Provider<InterCiryCarpoolPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<InterCiryCarpoolActivity> create(
      Provider<InterCiryCarpoolPresenter> mPresenterProvider) {
    return new InterCiryCarpoolActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(InterCiryCarpoolActivity instance) {
    // A null instance is rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
