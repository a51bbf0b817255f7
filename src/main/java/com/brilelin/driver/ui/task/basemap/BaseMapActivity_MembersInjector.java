/*
 * Dagger member injector for BaseMapActivity. The create factory wraps a presenter provider, and
 * injectMembers passes the presenter field assignment to BaseWEActivity_MembersInjector, so the
 * map activity reuses the base activity's injection.
 */
package com.brilelin.driver.ui.task.basemap;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;
import com.jess.arms.mvp.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMapActivity_MembersInjector<P extends BasePresenter> implements MembersInjector<BaseMapActivity<P>> {
  private final Provider<P> mPresenterProvider;

  public BaseMapActivity_MembersInjector(Provider<P> mPresenterProvider) {  
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends BasePresenter> MembersInjector<BaseMapActivity<P>> create(Provider<P> mPresenterProvider) {  
      return new BaseMapActivity_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseMapActivity<P> instance) {  
    // A null activity fails at once with an exception instead of being injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }

}
