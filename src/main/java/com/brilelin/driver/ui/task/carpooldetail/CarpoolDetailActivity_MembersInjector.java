/*
 * Injects the presenter into a CarpoolDetailActivity by handing the presenter provider to the base
 * activity's injector, which fills the presenter field declared on the base activity.
 */
package com.brilelin.driver.ui.task.carpooldetail;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class CarpoolDetailActivity_MembersInjector implements MembersInjector<CarpoolDetailActivity> {
  private final Provider<CarpoolDetailPresenter> mPresenterProvider;

  public CarpoolDetailActivity_MembersInjector(
      Provider<CarpoolDetailPresenter> mPresenterProvider) {
    // Java assertions run only when the JVM enables them, so by default a null provider is stored
    // here without complaint.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CarpoolDetailActivity> create(
      Provider<CarpoolDetailPresenter> mPresenterProvider) {
    return new CarpoolDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CarpoolDetailActivity instance) {
    // Rejects a null activity up front with an explicit message before anything is delegated.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
