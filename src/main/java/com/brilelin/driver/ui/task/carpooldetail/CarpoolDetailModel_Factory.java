/*
 * Supplies CarpoolDetailModel instances. get pulls the repository manager, Gson and Application
 * from their providers, constructs a new model with them, then runs the members injector over it
 * before returning it. Every get call builds a fresh model, since the factory caches nothing
 * itself.
 */
package com.brilelin.driver.ui.task.carpooldetail;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CarpoolDetailModel_Factory implements Factory<CarpoolDetailModel> {
  /**
   * Applied after construction to fill any injected fields of the model; the constructor only
   * covers the three constructor dependencies.
   */
  private final MembersInjector<CarpoolDetailModel> carpoolDetailModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public CarpoolDetailModel_Factory(
      MembersInjector<CarpoolDetailModel> carpoolDetailModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts only run when Java assertions are enabled, so by default null arguments are
    // stored without complaint.
    assert carpoolDetailModelMembersInjector != null;
    this.carpoolDetailModelMembersInjector = carpoolDetailModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CarpoolDetailModel get() {
    // Provider values are read on each call, so the model gets whatever each provider yields at
    // that moment.
    return MembersInjectors.injectMembers(
        carpoolDetailModelMembersInjector,
        new CarpoolDetailModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  /**
   * Static shortcut to the constructor, taking the same four arguments in the same order.
   */
  public static Factory<CarpoolDetailModel> create(
      MembersInjector<CarpoolDetailModel> carpoolDetailModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new CarpoolDetailModel_Factory(
        carpoolDetailModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }
}
