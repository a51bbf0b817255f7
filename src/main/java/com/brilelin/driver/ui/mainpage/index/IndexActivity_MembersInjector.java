/*
 * Fills the injected presenter of an IndexActivity from a provider of IndexPresenter, handing the
 * work to the base activity's injector.
 */
package com.brilelin.driver.ui.mainpage.index;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IndexActivity_MembersInjector implements MembersInjector<IndexActivity> {
  private final Provider<IndexPresenter> mPresenterProvider;

  public IndexActivity_MembersInjector(Provider<IndexPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<IndexActivity> create(
      Provider<IndexPresenter> mPresenterProvider) {
    return new IndexActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(IndexActivity instance) {
    // A null activity is rejected up front with a NullPointerException, before the provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is passed on to BaseWEActivity_MembersInjector.injectMPresenter rather than
    // resolved here.
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
