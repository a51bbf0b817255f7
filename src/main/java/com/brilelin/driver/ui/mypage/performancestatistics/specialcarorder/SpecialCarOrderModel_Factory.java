/*
 * Creates SpecialCarOrderModel objects on demand. The constructor keeps providers for the
 * repository manager, Gson and Application, plus a members injector. Each get() draws one value
 * from each provider, constructs the model and runs member injection on it. A component obtains
 * this factory through the static create method.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.specialcarorder;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SpecialCarOrderModel_Factory implements Factory<SpecialCarOrderModel> {
  private final MembersInjector<SpecialCarOrderModel> specialCarOrderModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public SpecialCarOrderModel_Factory(
      MembersInjector<SpecialCarOrderModel> specialCarOrderModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These null checks run only when Java assertions are enabled.
    assert specialCarOrderModelMembersInjector != null;
    this.specialCarOrderModelMembersInjector = specialCarOrderModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is cached here; the ActivityScope on SpecialCarOrderModule's model provider is what
   * limits the model to one instance per component.
   */
  @Override
  public SpecialCarOrderModel get() {
    return MembersInjectors.injectMembers(
        specialCarOrderModelMembersInjector,
        new SpecialCarOrderModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  public static Factory<SpecialCarOrderModel> create(
      MembersInjector<SpecialCarOrderModel> specialCarOrderModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new SpecialCarOrderModel_Factory(
        specialCarOrderModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }
}
