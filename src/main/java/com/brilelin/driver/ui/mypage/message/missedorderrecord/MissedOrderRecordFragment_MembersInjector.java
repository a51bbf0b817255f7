/*
 * Sets up a MissedOrderRecordFragment by handing it a presenter from a provider. The provider is
 * stored at construction, and injectMembers passes it, along with the fragment, to the base
 * fragment's injector.
 */
package com.brilelin.driver.ui.mypage.message.missedorderrecord;

import com.brilelin.driver.app.BaseWEFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MissedOrderRecordFragment_MembersInjector implements MembersInjector<MissedOrderRecordFragment> {
  private final Provider<MissedOrderRecordPresenter> mPresenterProvider;

  public MissedOrderRecordFragment_MembersInjector(
      Provider<MissedOrderRecordPresenter> mPresenterProvider) {
    // Only checked when Java assertions are enabled, so a null provider otherwise passes silently.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MissedOrderRecordFragment> create(
      Provider<MissedOrderRecordPresenter> mPresenterProvider) {
    return new MissedOrderRecordFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MissedOrderRecordFragment instance) {
    // A null fragment is rejected with a NullPointerException before any injection takes place.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field is declared in the base fragment, so the base injector does the
    // assignment, using this provider.
    BaseWEFragment_MembersInjector.injectMPresenter(
        instance, mPresenterProvider);
  }
}
