/*
 * Sets the presenter field that WaitPayActivity inherits, taking the value from a provider.
 * injectMembers rejects a null activity with NullPointerException. It delegates the assignment to
 * BaseWEActivity_MembersInjector, so each call stores whatever the provider returns.
 */
package com.brilelin.driver.ui.task.driverpayorder.waitpay;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaitPayActivity_MembersInjector implements MembersInjector<WaitPayActivity> {
  private final Provider<WaitPayPresenter> mPresenterProvider;

  public WaitPayActivity_MembersInjector(Provider<WaitPayPresenter> mPresenterProvider) {
    // The assert checks for null only when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WaitPayActivity> create(
      Provider<WaitPayPresenter> mPresenterProvider) {
    return new WaitPayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(WaitPayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
