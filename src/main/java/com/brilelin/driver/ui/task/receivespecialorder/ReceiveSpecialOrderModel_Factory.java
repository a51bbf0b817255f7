/*
 * Creates ReceiveSpecialOrderModel instances for Dagger. It holds providers for the repository
 * manager, Gson and Application plus a members injector. Each get pulls values from those
 * providers, constructs a new model and then runs member injection on it. Nothing is cached here,
 * so any reuse of one model depends on whatever wraps this factory.
 */
package com.brilelin.driver.ui.task.receivespecialorder;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReceiveSpecialOrderModel_Factory implements Factory<ReceiveSpecialOrderModel> {
  /**
   * Applies the model's injected members after construction.
   */
  private final MembersInjector<ReceiveSpecialOrderModel> receiveSpecialOrderModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ReceiveSpecialOrderModel_Factory(
      MembersInjector<ReceiveSpecialOrderModel> receiveSpecialOrderModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts run only when the JVM has assertions enabled, so null arguments are not
    // otherwise rejected here.
    assert receiveSpecialOrderModelMembersInjector != null;
    this.receiveSpecialOrderModelMembersInjector = receiveSpecialOrderModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ReceiveSpecialOrderModel get() {
    // Construction comes first and member injection second, since members can only be set on an
    // existing object; get returns the injected object.
    return MembersInjectors.injectMembers(
        receiveSpecialOrderModelMembersInjector,
        new ReceiveSpecialOrderModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static Factory<ReceiveSpecialOrderModel> create(
      MembersInjector<ReceiveSpecialOrderModel> receiveSpecialOrderModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ReceiveSpecialOrderModel_Factory(
        receiveSpecialOrderModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }
}
