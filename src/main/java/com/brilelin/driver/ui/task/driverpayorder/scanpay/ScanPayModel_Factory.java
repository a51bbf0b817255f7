/*
 * Dagger factory that builds a ScanPayModel from three providers and then runs the model's members
 * injector on it; each get call asks the providers again and builds a new model.
 */
package com.brilelin.driver.ui.task.driverpayorder.scanpay;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ScanPayModel_Factory implements Factory<ScanPayModel> {
  /**
   * Runs on the model after construction, for any field or method injection beyond the
   * constructor.
   */
  private final MembersInjector<ScanPayModel> scanPayModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ScanPayModel_Factory(
      MembersInjector<ScanPayModel> scanPayModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled.
    assert scanPayModelMembersInjector != null;
    this.scanPayModelMembersInjector = scanPayModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ScanPayModel get() {
    // Constructor arguments come in declaration order (repository manager, Gson, Application), and
    // members injection then runs on the new instance before it is returned.
    return MembersInjectors.injectMembers(
        scanPayModelMembersInjector,
        new ScanPayModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  public static Factory<ScanPayModel> create(
      MembersInjector<ScanPayModel> scanPayModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new ScanPayModel_Factory(
        scanPayModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
