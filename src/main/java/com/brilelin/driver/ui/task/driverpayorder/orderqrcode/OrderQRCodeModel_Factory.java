/*
 * Dagger-generated factory that builds a fresh OrderQRCodeModel on each get from three providers,
 * then runs the members injector on it. It caches nothing itself, so any reuse of one model
 * instance must come from the component that wraps this factory. The static create method only
 * forwards to the constructor, so both ways give the same factory.
 */
package com.brilelin.driver.ui.task.driverpayorder.orderqrcode;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OrderQRCodeModel_Factory implements Factory<OrderQRCodeModel> {
  private final MembersInjector<OrderQRCodeModel> orderQRCodeModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public OrderQRCodeModel_Factory(
      MembersInjector<OrderQRCodeModel> orderQRCodeModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts only run with assertions enabled; otherwise null providers fail later at get.
    assert orderQRCodeModelMembersInjector != null;
    this.orderQRCodeModelMembersInjector = orderQRCodeModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OrderQRCodeModel get() {
    // Providers are resolved on every call, in constructor parameter order.
    return MembersInjectors.injectMembers(
        orderQRCodeModelMembersInjector,
        new OrderQRCodeModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  public static Factory<OrderQRCodeModel> create(
      MembersInjector<OrderQRCodeModel> orderQRCodeModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new OrderQRCodeModel_Factory(
        orderQRCodeModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
