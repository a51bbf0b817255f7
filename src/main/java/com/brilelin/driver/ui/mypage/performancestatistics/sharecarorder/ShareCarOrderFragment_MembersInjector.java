/*
 * Dagger member injector that sets ShareCarOrderFragment's presenter by delegating to the base
 * fragment's injector with the stored presenter provider.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.sharecarorder;

import com.brilelin.driver.app.BaseWEFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareCarOrderFragment_MembersInjector
    implements MembersInjector<ShareCarOrderFragment> {
  private final Provider<ShareCarOrderPresenter> mPresenterProvider;

  public ShareCarOrderFragment_MembersInjector(
      Provider<ShareCarOrderPresenter> mPresenterProvider) {
    // This check runs only when JVM assertions are enabled.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ShareCarOrderFragment> create(
      Provider<ShareCarOrderPresenter> mPresenterProvider) {
    return new ShareCarOrderFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ShareCarOrderFragment instance) {
    // A null fragment fails with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is handed over, so the base injector decides when to obtain the
    // presenter.
    BaseWEFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
