/*
 * Supplies a TaskActivity's presenter. A TaskPresenter provider is kept from construction, and
 * each injectMembers call passes the activity and that provider to
 * BaseWEActivity_MembersInjector.injectMPresenter.
 */
package com.brilelin.driver.ui.task.task;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;
import com.brilelin.driver.ui.task.task.presenter.TaskPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskActivity_MembersInjector implements MembersInjector<TaskActivity> {
  /**
   * Kept for the life of this injector, so every injection draws from the same provider.
   */
  private final Provider<TaskPresenter> mPresenterProvider;

  public TaskActivity_MembersInjector(Provider<TaskPresenter> mPresenterProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider is stored
    // silently.
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<TaskActivity> create(Provider<TaskPresenter> mPresenterProvider) {
    return new TaskActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(TaskActivity instance) {
    // A null activity fails at once with NullPointerException, before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
