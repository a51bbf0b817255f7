/*
 * Dagger members injector for the scan-pay activity: it keeps a presenter provider and, in
 * injectMembers, passes it to the base activity injector, which sets the activity's presenter.
 */
package com.brilelin.driver.ui.task.driverpayorder.scanpay;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class ScanPayActivity_MembersInjector implements MembersInjector<ScanPayActivity> {
  private final Provider<ScanPayPresenter> mPresenterProvider;

  public ScanPayActivity_MembersInjector(Provider<ScanPayPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ScanPayActivity> create(
      Provider<ScanPayPresenter> mPresenterProvider) {
    return new ScanPayActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ScanPayActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The work goes to the base activity injector, so the presenter field declared there is filled
    // from mPresenterProvider; no other field is injected here.
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
