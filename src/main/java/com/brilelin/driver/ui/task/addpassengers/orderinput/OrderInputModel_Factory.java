/*
 * Builds a new OrderInputModel on each get by pulling the repository manager, Gson and Application
 * from their providers. It then passes the instance through the members injector before returning
 * it. create is a static shortcut to the constructor.
 */
package com.brilelin.driver.ui.task.addpassengers.orderinput;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OrderInputModel_Factory implements Factory<OrderInputModel> {
  private final MembersInjector<OrderInputModel> orderInputModelMembersInjector;
  private final Provider<IRepositoryManager> repositoryManagerProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<Application> applicationProvider;

  public OrderInputModel_Factory(
      MembersInjector<OrderInputModel> orderInputModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts only check for null providers when Java assertions are enabled; otherwise a
    // null is stored and fails later, when get calls it.
    assert orderInputModelMembersInjector != null;
    this.orderInputModelMembersInjector = orderInputModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OrderInputModel get() {
    // No caching happens here: each call constructs a new model, so any single instance per
    // activity scope has to come from whoever holds this factory.
    return MembersInjectors.injectMembers(
        orderInputModelMembersInjector,
        new OrderInputModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  public static Factory<OrderInputModel> create(
      MembersInjector<OrderInputModel> orderInputModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new OrderInputModel_Factory(
        orderInputModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }
}
