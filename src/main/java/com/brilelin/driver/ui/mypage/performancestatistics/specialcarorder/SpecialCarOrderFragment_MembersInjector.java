/*
 * Injects the presenter into a SpecialCarOrderFragment by passing its provider to
 * BaseWEFragment_MembersInjector.injectMPresenter; no other field is injected here.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.specialcarorder;

import com.brilelin.driver.app.BaseWEFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpecialCarOrderFragment_MembersInjector
    implements MembersInjector<SpecialCarOrderFragment> {
  private final Provider<SpecialCarOrderPresenter> mPresenterProvider;

  public SpecialCarOrderFragment_MembersInjector(
      Provider<SpecialCarOrderPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SpecialCarOrderFragment> create(
      Provider<SpecialCarOrderPresenter> mPresenterProvider) {
    return new SpecialCarOrderFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SpecialCarOrderFragment instance) {
    // A null fragment fails at once with a NullPointerException, before the base injector is
    // reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseWEFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
