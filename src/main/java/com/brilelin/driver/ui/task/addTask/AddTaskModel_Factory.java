/*
 * Builds AddTaskModel instances for injection. get pulls a repository manager, Gson and
 * Application from their providers, calls the constructor, and runs the members injector on the
 * new model. Each get call constructs a new model.
 */
package com.brilelin.driver.ui.task.addTask;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AddTaskModel_Factory implements Factory<AddTaskModel> {
  private final MembersInjector<AddTaskModel> addTaskModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public AddTaskModel_Factory(
      MembersInjector<AddTaskModel> addTaskModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The asserts only run when Java assertions are enabled; with them off, a null provider fails
    // later, inside get.
    assert addTaskModelMembersInjector != null;
    this.addTaskModelMembersInjector = addTaskModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AddTaskModel get() {
    // The injector runs after construction, so anything it sets sees the constructor's fields
    // already assigned, and the same instance is returned.
    return MembersInjectors.injectMembers(
        addTaskModelMembersInjector,
        new AddTaskModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  public static Factory<AddTaskModel> create(
      MembersInjector<AddTaskModel> addTaskModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // Gives the same object as the constructor, typed as Factory for callers that only need that
    // interface.
    return new AddTaskModel_Factory(
        addTaskModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
