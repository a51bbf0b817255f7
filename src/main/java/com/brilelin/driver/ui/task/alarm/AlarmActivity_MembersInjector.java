/*
 * Injects AlarmActivity's presenter field by delegating to the BaseWEActivity injector with the
 * AlarmPresenter provider. A null activity is rejected with a NullPointerException before anything
 * is set.
 */
package com.brilelin.driver.ui.task.alarm;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmActivity_MembersInjector implements MembersInjector<AlarmActivity> {
  private final Provider<AlarmPresenter> mPresenterProvider;

  public AlarmActivity_MembersInjector(Provider<AlarmPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AlarmActivity> create(Provider<AlarmPresenter> mPresenterProvider) {
    return new AlarmActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AlarmActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field is declared on BaseWEActivity, so injection goes through that class's
    // static helper.
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
