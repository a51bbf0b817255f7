/*
 * Builds a new Test400Model on every get(). It takes the repository manager, Gson and Application
 * from their providers, passes them to the model's constructor in that order, and runs the members
 * injector on the result before returning it. create only forwards its arguments to the
 * constructor.
 */
package com.brilelin.driver.ui.mainpage.test400;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class Test400Model_Factory implements Factory<Test400Model> {
  private final MembersInjector<Test400Model> test400ModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public Test400Model_Factory(
      MembersInjector<Test400Model> test400ModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts check for null providers only when Java assertions are enabled. Otherwise a
    // null provider is stored and fails with NullPointerException at the first get().
    assert test400ModelMembersInjector != null;
    this.test400ModelMembersInjector = test400ModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Test400Model get() {
    // No caching happens here, so two get() calls yield two separate models.
    return MembersInjectors.injectMembers(
        test400ModelMembersInjector,
        new Test400Model(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  public static Factory<Test400Model> create(
      MembersInjector<Test400Model> test400ModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new Test400Model_Factory(
        test400ModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }
}
