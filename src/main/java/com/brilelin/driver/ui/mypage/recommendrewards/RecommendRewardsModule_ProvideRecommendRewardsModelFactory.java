/*
 * Turns the module's model method into a Factory. get() takes a RecommendRewardsModel from the
 * provider, passes it through provideRecommendRewardsModel and rejects a null result. The static
 * proxy calls the same module method directly and skips the null check.
 */
package com.brilelin.driver.ui.mypage.recommendrewards;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RecommendRewardsModule_ProvideRecommendRewardsModelFactory implements Factory<RecommendRewardsContract.Model> {
  private final RecommendRewardsModule module;

  private final Provider<RecommendRewardsModel> modelProvider;

  public RecommendRewardsModule_ProvideRecommendRewardsModelFactory(
      RecommendRewardsModule module, Provider<RecommendRewardsModel> modelProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public RecommendRewardsContract.Model get() {
    // If the module returns null, checkNotNull throws NullPointerException with this message,
    // since the provides method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideRecommendRewardsModel(modelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecommendRewardsContract.Model> create(
      RecommendRewardsModule module, Provider<RecommendRewardsModel> modelProvider) {
    return new RecommendRewardsModule_ProvideRecommendRewardsModelFactory(module, modelProvider);
  }

  /**
   * Calls the module method directly, with no provider and no null check.
   */
  public static RecommendRewardsContract.Model proxyProvideRecommendRewardsModel(
      RecommendRewardsModule instance, RecommendRewardsModel model) {
    return instance.provideRecommendRewardsModel(model);
  }
}
