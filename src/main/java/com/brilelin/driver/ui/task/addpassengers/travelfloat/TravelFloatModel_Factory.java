/*
 * Builds TravelFloatModel for Dagger: get pulls the repository manager, Gson and Application from
 * their providers, constructs the model, then runs members injection on it. create only forwards
 * its four arguments to the constructor.
 */
package com.brilelin.driver.ui.task.addpassengers.travelfloat;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TravelFloatModel_Factory implements Factory<TravelFloatModel> {
  private final MembersInjector<TravelFloatModel> travelFloatModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public TravelFloatModel_Factory(
      MembersInjector<TravelFloatModel> travelFloatModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These null checks are Java asserts, so they run only when assertions are enabled; otherwise
    // a null provider fails later, in get.
    assert travelFloatModelMembersInjector != null;
    this.travelFloatModelMembersInjector = travelFloatModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call asks all three providers again and returns a new model; the factory caches nothing.
   */
  @Override
  public TravelFloatModel get() {
    return MembersInjectors.injectMembers(
        travelFloatModelMembersInjector,
        new TravelFloatModel(
            repositoryManagerProvider.get(),
            gsonProvider.get(),
            applicationProvider.get()));
  }

  public static Factory<TravelFloatModel> create(
      MembersInjector<TravelFloatModel> travelFloatModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new TravelFloatModel_Factory(
        travelFloatModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }
}
