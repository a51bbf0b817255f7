/*
 * Creates AlarmModel instances. get() reads the repository manager, Gson and Application from
 * their providers and passes them to the constructor in that order. It then applies the members
 * injector to the new object. Nothing is cached, so every get() yields a new AlarmModel unless the
 * caller scopes it. create() only forwards to the constructor.
 */
package com.brilelin.driver.ui.task.alarm;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AlarmModel_Factory implements Factory<AlarmModel> {
  private final MembersInjector<AlarmModel> alarmModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public AlarmModel_Factory(
      MembersInjector<AlarmModel> alarmModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider surfaces as a
    // NullPointerException on the first get().
    assert alarmModelMembersInjector != null;
    this.alarmModelMembersInjector = alarmModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AlarmModel get() {
    return MembersInjectors.injectMembers(
        alarmModelMembersInjector,
        new AlarmModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  public static Factory<AlarmModel> create(
      MembersInjector<AlarmModel> alarmModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new AlarmModel_Factory(
        alarmModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
