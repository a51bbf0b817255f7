/*
 * Creates MyMessageModel for Dagger: get() passes the repository manager, Gson and Application
 * from its providers to the constructor, then runs the members injector on the new model.
 */
package com.brilelin.driver.ui.mypage.mymessage;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyMessageModel_Factory implements Factory<MyMessageModel> {
  private final MembersInjector<MyMessageModel> myMessageModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public MyMessageModel_Factory(
      MembersInjector<MyMessageModel> myMessageModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts are active only when assertions are enabled; otherwise a null provider or
    // injector is kept and fails on the first get().
    assert myMessageModelMembersInjector != null;
    this.myMessageModelMembersInjector = myMessageModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MyMessageModel get() {
    // A new model is built on each call; the @ActivityScope on MyMessageModule's provides method
    // is what makes the component reuse one model per activity.
    return MembersInjectors.injectMembers(
        myMessageModelMembersInjector,
        new MyMessageModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  /**
   * Static entry point that just calls the constructor with the same four arguments.
   */
  public static Factory<MyMessageModel> create(
      MembersInjector<MyMessageModel> myMessageModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new MyMessageModel_Factory(
        myMessageModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
