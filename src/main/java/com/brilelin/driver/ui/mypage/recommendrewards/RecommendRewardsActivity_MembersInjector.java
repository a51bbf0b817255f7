/*
 * Injects RecommendRewardsActivity by handing the instance and the presenter provider to the
 * BaseWEActivity injector. create is a static shortcut to the constructor, which asserts the
 * provider is non-null.
 */
package com.brilelin.driver.ui.mypage.recommendrewards;

import com.brilelin.driver.app.BaseWEActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendRewardsActivity_MembersInjector implements MembersInjector<RecommendRewardsActivity> {
  private final Provider<RecommendRewardsPresenter> mPresenterProvider;

  public RecommendRewardsActivity_MembersInjector(
      Provider<RecommendRewardsPresenter> mPresenterProvider) {
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RecommendRewardsActivity> create(
      Provider<RecommendRewardsPresenter> mPresenterProvider) {
    return new RecommendRewardsActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * A null activity is rejected with NullPointerException before the provider is touched, so
   * nothing is injected partially.
   */
  @Override
  public void injectMembers(RecommendRewardsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
     BaseWEActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
  }
}
