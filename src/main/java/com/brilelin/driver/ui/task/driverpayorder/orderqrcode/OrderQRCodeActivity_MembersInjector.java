/*
 * Dagger-generated injector that fills the activity's presenter; the presenter provider is stored
 * once and handed on, not resolved here.
 */
package com.brilelin.driver.ui.task.driverpayorder.orderqrcode;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderQRCodeActivity_MembersInjector implements MembersInjector<OrderQRCodeActivity> {
  private final Provider<OrderQRCodePresenter> mPresenterProvider;

  public OrderQRCodeActivity_MembersInjector(Provider<OrderQRCodePresenter> mPresenterProvider) {
    // Checked only when assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OrderQRCodeActivity> create(
      Provider<OrderQRCodePresenter> mPresenterProvider) {
    return new OrderQRCodeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OrderQRCodeActivity instance) {
    if (instance == null) {
      // Null instances fail explicitly instead of deep inside the base injector.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Delegates to the base activity's injector, passing the provider rather than an instance.
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
