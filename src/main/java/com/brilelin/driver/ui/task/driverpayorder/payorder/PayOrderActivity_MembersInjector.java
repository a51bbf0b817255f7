/*
 * Injects the presenter into a pay-order activity by delegating to the base activity's injector; a
 * null target throws at once with a clear message rather than failing inside that delegate.
 */
package com.brilelin.driver.ui.task.driverpayorder.payorder;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayOrderActivity_MembersInjector
    implements MembersInjector<PayOrderActivity> {
  private final Provider<PayOrderPresenter> mPresenterProvider;

  public PayOrderActivity_MembersInjector(Provider<PayOrderPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PayOrderActivity> create(
      Provider<PayOrderPresenter> mPresenterProvider) {
    return new PayOrderActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PayOrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BaseWEActivity's injector does the assignment and receives the provider itself rather than a
    // resolved presenter.
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
