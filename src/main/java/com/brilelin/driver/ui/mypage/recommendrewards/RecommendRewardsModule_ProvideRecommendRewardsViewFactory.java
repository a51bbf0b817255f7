/*
 * Turns the module's view method into a Factory, so each get() returns the view stored in the
 * module and throws NullPointerException when the module holds null.
 */
package com.brilelin.driver.ui.mypage.recommendrewards;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecommendRewardsModule_ProvideRecommendRewardsViewFactory implements Factory<RecommendRewardsContract.View> {
  private final RecommendRewardsModule module;

  public RecommendRewardsModule_ProvideRecommendRewardsViewFactory(RecommendRewardsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public RecommendRewardsContract.View get() {
    return Preconditions.checkNotNull(
        module.provideRecommendRewardsView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecommendRewardsContract.View> create(RecommendRewardsModule module) {
    return new RecommendRewardsModule_ProvideRecommendRewardsViewFactory(module);
  }

  /**
   * Returns the module's view directly, with no null check.
   */
  public static RecommendRewardsContract.View proxyProvideRecommendRewardsView(
      RecommendRewardsModule instance) {
    return instance.provideRecommendRewardsView();
  }
}
