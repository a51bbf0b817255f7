/*
 * Injects the presenter into the special-delivery activity. injectMembers rejects a null instance
 * with a NullPointerException, then hands the stored provider to the base activity's injector,
 * which sets mPresenter. create is a static factory for the same object.
 */
package com.brilelin.driver.ui.task.basespecialbusiness;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSpecialBusinessActivity_MembersInjector implements MembersInjector<BaseSpecialBusinessActivity> {
  private final Provider<BaseSpecialBusinessPresenter> mPresenterProvider;

  public BaseSpecialBusinessActivity_MembersInjector(Provider<BaseSpecialBusinessPresenter> mPresenterProvider) {
    // The assert only runs when JVM assertions are enabled, so it is not relied on.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BaseSpecialBusinessActivity> create(Provider<BaseSpecialBusinessPresenter> mPresenterProvider) {
      return new BaseSpecialBusinessActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseSpecialBusinessActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
