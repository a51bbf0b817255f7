/*
 * Fills the mPresenter field of a BaseWEActivity from a Provider. create wraps the provider in a
 * new injector that keeps it for later calls. injectMembers rejects a null activity with
 * NullPointerException and then assigns provider.get(). The static injectMPresenter makes the same
 * assignment without the null check.
 */
package com.brilelin.driver.app;

import com.jess.arms.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseWEActivity_MembersInjector<P extends IPresenter>
    implements MembersInjector<BaseWEActivity<P>> {
  private final Provider<P> mPresenterProvider;

  public BaseWEActivity_MembersInjector(Provider<P> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<BaseWEActivity<P>> create(
      Provider<P> mPresenterProvider) {
    return new BaseWEActivity_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseWEActivity<P> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so the provider's scope decides whether activities
    // share one presenter.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static <P extends IPresenter> void injectMPresenter(
      BaseWEActivity<P> instance, Provider<P> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
