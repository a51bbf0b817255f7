/*
 * Builds InterCityModel instances for Dagger. get pulls a repository manager, Gson and Application
 * from its three providers, constructs the model, then runs the members injector on the new
 * instance. The constructor's null checks are asserts, so they run only with assertions enabled.
 */
package com.brilelin.driver.ui.task.intercity;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InterCityModel_Factory implements Factory<InterCityModel> {
  private final MembersInjector<InterCityModel> interCityModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public InterCityModel_Factory(
      MembersInjector<InterCityModel> interCityModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    assert interCityModelMembersInjector != null;
    this.interCityModelMembersInjector = interCityModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public InterCityModel get() {
    // Each call to get builds a fresh InterCityModel; this factory keeps no instance between
    // calls.
    return MembersInjectors.injectMembers(
        interCityModelMembersInjector,
        new InterCityModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  /**
   * Static entry point that only forwards its four arguments to the constructor.
   */
  public static Factory<InterCityModel> create(
      MembersInjector<InterCityModel> interCityModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new InterCityModel_Factory(
        interCityModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
