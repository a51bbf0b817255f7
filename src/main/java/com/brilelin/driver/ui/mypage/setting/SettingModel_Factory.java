/*
 * Makes a SettingModel each time get is called by taking a repository manager, Gson and the
 * Application from their providers, passing them to the constructor, and then running the members
 * injector over the new object. The static create method returns the same factory as the
 * constructor, and no instance is cached here.
 */
package com.brilelin.driver.ui.mypage.setting;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingModel_Factory implements Factory<SettingModel> {
  private final MembersInjector<SettingModel> settingModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SettingModel_Factory(
      MembersInjector<SettingModel> settingModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These assertions run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and the failure shows up later in get.
    assert settingModelMembersInjector != null;
    this.settingModelMembersInjector = settingModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SettingModel get() {
    // The providers are read at call time, so each model gets their current values, and
    // injectMembers returns the same instance it was given.
    return MembersInjectors.injectMembers(
        settingModelMembersInjector,
        new SettingModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  public static Factory<SettingModel> create(
      MembersInjector<SettingModel> settingModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SettingModel_Factory(
        settingModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
