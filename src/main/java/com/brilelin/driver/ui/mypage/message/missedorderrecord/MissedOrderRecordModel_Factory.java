/*
 * Builds MissedOrderRecordModel instances for Dagger. It stores a members injector and three
 * providers. Each get() call fetches a fresh repository manager, Gson and Application from those
 * providers, constructs a new model, and then runs the members injector on it before returning it.
 */
package com.brilelin.driver.ui.mypage.message.missedorderrecord;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MissedOrderRecordModel_Factory implements Factory<MissedOrderRecordModel> {
  private final MembersInjector<MissedOrderRecordModel> missedOrderRecordModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public MissedOrderRecordModel_Factory(
      MembersInjector<MissedOrderRecordModel> missedOrderRecordModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These null checks run only when Java assertions are enabled.
    assert missedOrderRecordModelMembersInjector != null;
    this.missedOrderRecordModelMembersInjector = missedOrderRecordModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MissedOrderRecordModel get() {
    // Each call constructs a new model. Any single-instance behaviour has to come from the scoped
    // binding in the module that uses this factory.
    return MembersInjectors.injectMembers(
        missedOrderRecordModelMembersInjector,
        new MissedOrderRecordModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  /**
   * Static entry point that wraps the four arguments in a new factory, with no further checks.
   */
  public static Factory<MissedOrderRecordModel> create(
      MembersInjector<MissedOrderRecordModel> missedOrderRecordModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new MissedOrderRecordModel_Factory(
        missedOrderRecordModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }
}
