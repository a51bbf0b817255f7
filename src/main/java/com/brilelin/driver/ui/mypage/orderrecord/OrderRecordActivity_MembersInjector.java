/*
 * Supplies an OrderRecordActivity with its presenter by passing the stored provider to the base
 * activity's injector. injectMembers throws a NullPointerException for a null activity, and the
 * static create method wraps the constructor.
 */
package com.brilelin.driver.ui.mypage.orderrecord;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderRecordActivity_MembersInjector
    implements MembersInjector<OrderRecordActivity> {
  private final Provider<OrderRecordPresenter> mPresenterProvider;

  public OrderRecordActivity_MembersInjector(Provider<OrderRecordPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OrderRecordActivity> create(
      Provider<OrderRecordPresenter> mPresenterProvider) {
    return new OrderRecordActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OrderRecordActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field belongs to the base activity, so its injector sets the field from the
    // provider.
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
