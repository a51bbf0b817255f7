/*
 * Builds CreateInterCityOrderModel instances for Dagger. It keeps providers for the repository
 * manager, Gson and Application plus a members injector. Each get() pulls a fresh value from every
 * provider, constructs a new model and runs the members injector on it. The static create method
 * wraps the same inputs in a new factory.
 */
package com.brilelin.driver.ui.task.intercity.createintercityorder;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateInterCityOrderModel_Factory implements Factory<CreateInterCityOrderModel> {
  private final MembersInjector<CreateInterCityOrderModel> createInterCityOrderModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CreateInterCityOrderModel_Factory(
      MembersInjector<CreateInterCityOrderModel> createInterCityOrderModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts only run with JVM assertions enabled, so without them a null provider is kept
    // and fails only when get() is called.
    assert createInterCityOrderModelMembersInjector != null;
    this.createInterCityOrderModelMembersInjector = createInterCityOrderModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CreateInterCityOrderModel get() {
    // Arguments follow the constructor order: repository manager, Gson, Application; member
    // injection runs on the finished object, which is then returned.
    return MembersInjectors.injectMembers(
        createInterCityOrderModelMembersInjector,
        new CreateInterCityOrderModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  public static Factory<CreateInterCityOrderModel> create(
      MembersInjector<CreateInterCityOrderModel> createInterCityOrderModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CreateInterCityOrderModel_Factory(
        createInterCityOrderModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }
}
