/*
 * Dagger factory that creates a new ChangePasswordModel on each get call. It pulls the repository
 * manager, Gson and Application from their providers, passes them to the constructor, and then
 * runs the members injector on the new instance. The static create method builds a factory from
 * the same four arguments as the constructor.
 */
package com.brilelin.driver.ui.mypage.changepassword;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChangePasswordModel_Factory implements Factory<ChangePasswordModel> {
  /**
   * Applied to each new model after its constructor has run.
   */
  private final MembersInjector<ChangePasswordModel> changePasswordModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ChangePasswordModel_Factory(
      MembersInjector<ChangePasswordModel> changePasswordModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts fire only when Java assertions are enabled at run time. With them off, a null
    // provider is stored and the failure surfaces at the first get.
    assert changePasswordModelMembersInjector != null;
    this.changePasswordModelMembersInjector = changePasswordModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChangePasswordModel get() {
    // Each call resolves the three providers again and builds a new model, since this factory
    // keeps no cached instance.
    return MembersInjectors.injectMembers(
        changePasswordModelMembersInjector,
        new ChangePasswordModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the same order.
   */
  public static Factory<ChangePasswordModel> create(
      MembersInjector<ChangePasswordModel> changePasswordModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ChangePasswordModel_Factory(
        changePasswordModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }
}
