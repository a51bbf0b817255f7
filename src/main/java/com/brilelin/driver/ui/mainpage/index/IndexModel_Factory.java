/*
 * Creates IndexModel instances. get() reads a repository manager, a Gson and the Application from
 * their providers, constructs a new IndexModel with them, then applies the members injector to it
 * before returning.
 */
package com.brilelin.driver.ui.mainpage.index;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class IndexModel_Factory implements Factory<IndexModel> {
  /**
   * This injector is applied after construction, so field injection on IndexModel happens only
   * once its constructor has run.
   */
  private final MembersInjector<IndexModel> indexModelMembersInjector;
  private final Provider<IRepositoryManager> repositoryManagerProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<Application> applicationProvider;

  public IndexModel_Factory(
      MembersInjector<IndexModel> indexModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    // The asserts only fire with assertions enabled; without them a null provider is accepted here
    // and the failure appears at get().
    assert indexModelMembersInjector != null;
    this.indexModelMembersInjector = indexModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public IndexModel get() {
    // Nothing is cached here: every get() yields a distinct IndexModel, so any reuse of one
    // instance has to come from scoping applied around this factory.
    return MembersInjectors.injectMembers(
        indexModelMembersInjector,
        new IndexModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  public static Factory<IndexModel> create(
      MembersInjector<IndexModel> indexModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new IndexModel_Factory(
        indexModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }
}
