/*
 * Sets OrderInputActivity's mPresenter from the given provider by handing both to the base
 * activity's injector.
 */
package com.brilelin.driver.ui.task.addpassengers.orderinput;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderInputActivity_MembersInjector implements MembersInjector<OrderInputActivity> {
  private final Provider<OrderInputPresenter> mPresenterProvider;

  public OrderInputActivity_MembersInjector(Provider<OrderInputPresenter> mPresenterProvider) {
    // The assert only checks anything when Java assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OrderInputActivity> create(Provider<OrderInputPresenter> mPresenterProvider) {
    return new OrderInputActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OrderInputActivity instance) {
    // A null activity is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }

}
