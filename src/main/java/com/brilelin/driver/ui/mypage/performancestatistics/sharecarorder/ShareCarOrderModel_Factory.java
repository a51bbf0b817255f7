/*
 * Supplies new ShareCarOrderModel instances through Dagger's Factory interface. Each get pulls a
 * repository manager, a Gson and an Application from their providers and calls the model's
 * injecting constructor. It then runs the members injector over the new object before returning
 * it. create is the static way to build the factory from the same four inputs.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.sharecarorder;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ShareCarOrderModel_Factory implements Factory<ShareCarOrderModel> {
  private final MembersInjector<ShareCarOrderModel> shareCarOrderModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ShareCarOrderModel_Factory(
      MembersInjector<ShareCarOrderModel> shareCarOrderModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise a null provider
    // surfaces later, as a NullPointerException inside get.
    assert shareCarOrderModelMembersInjector != null;
    this.shareCarOrderModelMembersInjector = shareCarOrderModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ShareCarOrderModel get() {
    // Nothing is cached, so every call builds a new model and resolves its dependencies again. Any
    // single-instance behaviour must come from whatever wraps this factory.
    return MembersInjectors.injectMembers(
        shareCarOrderModelMembersInjector,
        new ShareCarOrderModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  public static Factory<ShareCarOrderModel> create(
      MembersInjector<ShareCarOrderModel> shareCarOrderModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ShareCarOrderModel_Factory(
        shareCarOrderModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
