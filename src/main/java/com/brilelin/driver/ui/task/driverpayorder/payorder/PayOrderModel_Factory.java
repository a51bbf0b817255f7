/*
 * Creates the pay-order model for the dependency graph. The repository manager, Gson and
 * application providers are resolved on each get() and passed to the model constructor in that
 * order. The members injector then fills any injectable members, and the same instance is
 * returned.
 */
package com.brilelin.driver.ui.task.driverpayorder.payorder;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PayOrderModel_Factory implements Factory<PayOrderModel> {
  private final MembersInjector<PayOrderModel> payOrderModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public PayOrderModel_Factory(
      MembersInjector<PayOrderModel> payOrderModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts are active only when assertions are enabled; otherwise null providers are
    // accepted and fail later, on get().
    assert payOrderModelMembersInjector != null;
    this.payOrderModelMembersInjector = payOrderModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PayOrderModel get() {
    // Each call yields a new model; nothing here caches it, so any reuse comes from how the
    // caller's binding is scoped.
    return MembersInjectors.injectMembers(
        payOrderModelMembersInjector,
        new PayOrderModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  public static Factory<PayOrderModel> create(
      MembersInjector<PayOrderModel> payOrderModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new PayOrderModel_Factory(
        payOrderModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }
}
