/*
 * Fills CancelActivity's injected members from a presenter provider. It hands the work to the base
 * activity's injector, because the activity declares no injected fields of its own.
 */
package com.brilelin.driver.ui.task.cancel;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class CancelActivity_MembersInjector
  implements MembersInjector<CancelActivity>
{
  private final Provider<CancelPresenter> mPresenterProvider;

  public CancelActivity_MembersInjector(Provider<CancelPresenter> mPresenterProvider)
  {
    assert (mPresenterProvider != null);
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CancelActivity> create(Provider<CancelPresenter> mPresenterProvider)
  {
    return new CancelActivity_MembersInjector(mPresenterProvider);
  }

  public void injectMembers(CancelActivity instance)
  {
    // A null target fails at once with a NullPointerException, before the provider is touched.
    if (instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    BaseWEActivity_MembersInjector.injectMPresenter(instance, this.mPresenterProvider);
  }
}
