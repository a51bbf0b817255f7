/*
 * Dagger factory for TaskModel. Each get() call constructs a new TaskModel from the repository
 * manager, Gson and Application providers, then passes it through the members injector before
 * returning it.
 */
package com.brilelin.driver.ui.task.task;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TaskModel_Factory implements Factory<TaskModel> {
  private final MembersInjector<TaskModel> taskModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public TaskModel_Factory(
      MembersInjector<TaskModel> taskModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null provider would
    // surface later, in get().
    assert taskModelMembersInjector != null;
    this.taskModelMembersInjector = taskModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TaskModel get() {
    // Construction comes before member injection, so the constructor arguments are in place when
    // any injected members are set.
    return MembersInjectors.injectMembers(
        taskModelMembersInjector,
        new TaskModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  /**
   * Static entry point for generated components; it only wraps the four arguments in a new
   * factory.
   */
  public static Factory<TaskModel> create(
      MembersInjector<TaskModel> taskModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new TaskModel_Factory(
        taskModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
