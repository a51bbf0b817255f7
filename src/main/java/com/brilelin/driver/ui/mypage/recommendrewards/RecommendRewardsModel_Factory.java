/*
 * Creates RecommendRewardsModel objects for Dagger. get() fetches a repository manager, a Gson
 * instance and the Application from their providers, passes them to the model constructor in that
 * order, and then applies the members injector to the result. The constructor asserts that each of
 * the four dependencies is non-null, and create is a static shortcut to it.
 */
package com.brilelin.driver.ui.mypage.recommendrewards;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RecommendRewardsModel_Factory implements Factory<RecommendRewardsModel> {
  private final MembersInjector<RecommendRewardsModel> recommendRewardsModelMembersInjector;

  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Application> applicationProvider;

  public RecommendRewardsModel_Factory(
      MembersInjector<RecommendRewardsModel> recommendRewardsModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    assert recommendRewardsModelMembersInjector != null;
    this.recommendRewardsModelMembersInjector = recommendRewardsModelMembersInjector;
    assert repositoryManagerProvider != null;
    this.repositoryManagerProvider = repositoryManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RecommendRewardsModel get() {
    // Each call builds a fresh model from fresh provider values; sharing one model per activity is
    // left to whatever caches this factory's result.
    return MembersInjectors.injectMembers(
        recommendRewardsModelMembersInjector,
        new RecommendRewardsModel(
            repositoryManagerProvider.get(), gsonProvider.get(), applicationProvider.get()));
  }

  public static Factory<RecommendRewardsModel> create(
      MembersInjector<RecommendRewardsModel> recommendRewardsModelMembersInjector,
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<Application> applicationProvider) {
    return new RecommendRewardsModel_Factory(
        recommendRewardsModelMembersInjector,
        repositoryManagerProvider,
        gsonProvider,
        applicationProvider);
  }
}
