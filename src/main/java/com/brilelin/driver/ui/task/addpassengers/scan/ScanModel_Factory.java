/*
 * Creates ScanModel instances for Dagger. Each get() takes a repository manager, Gson and
 * Application from their providers, calls the ScanModel constructor, and then applies member
 * injection. create is the static entry point for wiring the providers in. This class caches
 * nothing, so any sharing of one model comes from the component that wraps it.
 */
package com.brilelin.driver.ui.task.addpassengers.scan;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ScanModel_Factory  implements Factory<ScanModel>{
  private final MembersInjector<ScanModel> scanModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public ScanModel_Factory(
    MembersInjector<ScanModel> scanModelMembersInjector,
    Provider<IRepositoryManager> repositoryManagerProvider,
    Provider<Gson> gsonProvider,
    Provider<Application> applicationProvider){
    // Asserts only run when assertions are enabled. Otherwise a null provider is stored here and
    // fails the first time get() uses it.
    assert scanModelMembersInjector != null;
    this.scanModelMembersInjector = scanModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ScanModel get(){
    // The providers must be read in the constructor's parameter order: repository manager, Gson,
    // Application.
    return MembersInjectors.injectMembers(
      scanModelMembersInjector, new ScanModel(
        repositoryManagerProvider.get(),
        gsonProvider.get(),
        applicationProvider.get()));

    }

    public static Factory<ScanModel> create(
      MembersInjector<ScanModel> scanModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider){
      return new ScanModel_Factory(
        scanModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);

    }
  }
