/*
 * Creates StarModel instances for Dagger from providers of the repository manager, Gson and the
 * Application, then runs member injection on the new object. The providers are queried on every
 * get call, so each call builds a fresh StarModel.
 */
package com.brilelin.driver.ui.mypage.star;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StarModel_Factory implements Factory<StarModel> {

  private final MembersInjector<StarModel> starModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public StarModel_Factory(
      MembersInjector<StarModel> starModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    assert starModelMembersInjector != null;
    this.starModelMembersInjector = starModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StarModel get() {
    // Arguments are resolved in constructor order: repository manager, Gson, Application.
    // injectMembers returns the same instance once its fields are filled.
    return MembersInjectors.injectMembers(
        starModelMembersInjector,
        new StarModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  /**
   * Only wraps the given providers and calls none of them.
   */
  public static Factory<StarModel> create(
      MembersInjector<StarModel> starModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new StarModel_Factory(
        starModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
