/*
 * Injects an already-built OrderTransferActivity by handing its presenter provider to
 * BaseWEActivity_MembersInjector, which sets the presenter field declared on the base activity.
 * create builds the injector from that provider, and injectMembers runs only once the activity
 * instance exists.
 */
package com.brilelin.driver.ui.mainpage.ordertransfer;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderTransferActivity_MembersInjector implements MembersInjector<OrderTransferActivity> {
  private final Provider<OrderTransferPresenter> mPresenterProvider;

  public OrderTransferActivity_MembersInjector(Provider<OrderTransferPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OrderTransferActivity> create(
      Provider<OrderTransferPresenter> mPresenterProvider) {
    return new OrderTransferActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OrderTransferActivity instance) {
    // A null activity is rejected with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
