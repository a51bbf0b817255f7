/*
 * Builds OrderTransferModel instances for Dagger. Each get() call pulls a repository manager, Gson
 * and Application from their providers, constructs a new model with them, then runs the members
 * injector over it before returning it. create is the static constructor the component uses when
 * it wires the graph.
 */
package com.brilelin.driver.ui.mainpage.ordertransfer;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OrderTransferModel_Factory implements Factory<OrderTransferModel> {
  /**
   * This injector is applied after construction, so any field or method injection on the model
   * runs on the fully built object.
   */
  private final MembersInjector<OrderTransferModel> orderTransferModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public OrderTransferModel_Factory(
      MembersInjector<OrderTransferModel> orderTransferModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts only fire when Java assertions are enabled; otherwise a null provider is
    // stored and get() fails with NullPointerException when it dereferences it.
    assert orderTransferModelMembersInjector != null;
    this.orderTransferModelMembersInjector = orderTransferModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OrderTransferModel get() {
    // No caching happens here: every call to get() constructs a fresh model and queries all three
    // providers again.
    return MembersInjectors.injectMembers(
        orderTransferModelMembersInjector,
        new OrderTransferModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  public static Factory<OrderTransferModel> create(
      MembersInjector<OrderTransferModel> orderTransferModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new OrderTransferModel_Factory(
        orderTransferModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }
}
