/*
 * Builds an OrderRecordModel on each get(). It takes a repository manager, a Gson and the
 * Application from their providers and passes them to the constructor. It then runs the members
 * injector on the new instance for any field injection. create() is the static way to obtain the
 * factory when the dependency graph is wired.
 */
package com.brilelin.driver.ui.mypage.orderrecord;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OrderRecordModel_Factory implements Factory<OrderRecordModel> {
  private final MembersInjector<OrderRecordModel> orderRecordModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public OrderRecordModel_Factory(
      MembersInjector<OrderRecordModel> orderRecordModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled.
    assert orderRecordModelMembersInjector != null;
    this.orderRecordModelMembersInjector = orderRecordModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OrderRecordModel get() {
    // Each call builds a new model, and this factory caches nothing itself.
    return MembersInjectors.injectMembers(
        orderRecordModelMembersInjector,
        new OrderRecordModel(repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  /**
   * Equivalent to the constructor. It is typed as Factory so callers depend only on the interface.
   */
  public static Factory<OrderRecordModel> create(
      MembersInjector<OrderRecordModel> orderRecordModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new OrderRecordModel_Factory(
        orderRecordModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
