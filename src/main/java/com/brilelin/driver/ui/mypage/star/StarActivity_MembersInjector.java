/*
 * Sets a StarActivity's presenter from a stored StarPresenter provider by delegating to the base
 * activity's injector.
 */
package com.brilelin.driver.ui.mypage.star;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StarActivity_MembersInjector implements MembersInjector<StarActivity> {

  private final Provider<StarPresenter> mPresenterProvider;

  public StarActivity_MembersInjector(Provider<StarPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StarActivity> create(Provider<StarPresenter> mPresenterProvider) {
    return new StarActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StarActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      // A null instance is rejected before this point. The mPresenter field belongs to
      // BaseWEActivity, so that class's injector makes the assignment.
      BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }

}
