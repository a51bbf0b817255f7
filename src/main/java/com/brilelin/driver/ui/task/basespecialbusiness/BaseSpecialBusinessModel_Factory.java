/*
 * Builds a BaseSpecialBusinessModel for Dagger. get() pulls a repository manager, Gson and
 * Application from its three providers and passes them to the constructor in that order. It then
 * hands the new object to the members injector before returning it. Each get() makes a fresh
 * instance, and nothing here caches one.
 */
package com.brilelin.driver.ui.task.basespecialbusiness;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BaseSpecialBusinessModel_Factory implements Factory<BaseSpecialBusinessModel> {
  private final MembersInjector<BaseSpecialBusinessModel> baseSpecialBusinessModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public BaseSpecialBusinessModel_Factory(
      MembersInjector<BaseSpecialBusinessModel> baseSpecialBusinessModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored as is and surfaces only when get() uses it.
    assert baseSpecialBusinessModelMembersInjector != null;
    this.baseSpecialBusinessModelMembersInjector = baseSpecialBusinessModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BaseSpecialBusinessModel get() {
    return MembersInjectors.injectMembers(
        baseSpecialBusinessModelMembersInjector,
        new BaseSpecialBusinessModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  /**
   * This static entry point only wraps the four arguments in a new factory and adds no checks
   * beyond the constructor's asserts.
   */
  public static Factory<BaseSpecialBusinessModel> create(
      MembersInjector<BaseSpecialBusinessModel> baseSpecialBusinessModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new BaseSpecialBusinessModel_Factory(
        baseSpecialBusinessModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }
}
