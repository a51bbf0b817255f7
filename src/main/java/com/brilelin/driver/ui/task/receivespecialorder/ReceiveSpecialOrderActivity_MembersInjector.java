/*
 * Fills the presenter dependency of a ReceiveSpecialOrderActivity after the activity exists.
 * create or the constructor keeps a presenter Provider, and injectMembers, called with the live
 * activity, hands that provider on to the base activity's injector.
 */
package com.brilelin.driver.ui.task.receivespecialorder;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiveSpecialOrderActivity_MembersInjector implements MembersInjector<ReceiveSpecialOrderActivity> {
  private final Provider<ReceiveSpecialOrderPresenter> mPresenterProvider;

  public ReceiveSpecialOrderActivity_MembersInjector(
      Provider<ReceiveSpecialOrderPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ReceiveSpecialOrderActivity> create(
      Provider<ReceiveSpecialOrderPresenter> mPresenterProvider) {
    return new ReceiveSpecialOrderActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ReceiveSpecialOrderActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment is delegated to BaseWEActivity's injector, so the presenter lands in a member
    // that the base activity declares rather than one on this class.
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
