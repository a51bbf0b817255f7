/*
 * Fills the presenter of an AddTaskActivity. The static create wraps a presenter Provider, and
 * injectMembers passes that provider with the instance to
 * BaseWEActivity_MembersInjector.injectMPresenter.
 */
package com.brilelin.driver.ui.task.addTask;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddTaskActivity_MembersInjector
    implements MembersInjector<AddTaskActivity> {
  private final Provider<AddTaskPresenter> mPresenterProvider;

  public AddTaskActivity_MembersInjector(Provider<AddTaskPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddTaskActivity> create(
      Provider<AddTaskPresenter> mPresenterProvider) {
    return new AddTaskActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddTaskActivity instance) {
    // A null activity fails here with NullPointerException rather than inside the delegate.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
