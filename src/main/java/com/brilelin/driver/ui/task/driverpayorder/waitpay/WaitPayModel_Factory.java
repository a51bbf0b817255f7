/*
 * Produces WaitPayModel instances for injection. get builds a new model on each call from the
 * current values of the repository-manager, Gson and Application providers. It then passes the
 * model through the members injector before returning it.
 */
package com.brilelin.driver.ui.task.driverpayorder.waitpay;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WaitPayModel_Factory implements Factory<WaitPayModel> {
  /**
   * Applies any field or method injection to the model after its constructor has run.
   */
  private final MembersInjector<WaitPayModel> waitPayModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public WaitPayModel_Factory(
      MembersInjector<WaitPayModel> waitPayModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // These asserts check for null only when Java assertions are enabled; otherwise a null
    // provider surfaces later in get.
    assert waitPayModelMembersInjector != null;
    this.waitPayModelMembersInjector = waitPayModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WaitPayModel get() {
    return MembersInjectors.injectMembers(
        waitPayModelMembersInjector,
        new WaitPayModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  /**
   * Static counterpart of the constructor, taking the same four dependencies in the same order.
   */
  public static Factory<WaitPayModel> create(
      MembersInjector<WaitPayModel> waitPayModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new WaitPayModel_Factory(
        waitPayModelMembersInjector, repositoryManagerProvider, gsonProvider, applicationProvider);
  }
}
