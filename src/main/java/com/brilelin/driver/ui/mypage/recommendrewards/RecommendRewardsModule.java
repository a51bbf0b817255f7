/*
 * Supplies the referral screen's view and model: the view is whatever instance was passed to the
 * constructor, and the model interface is bound to the injectable RecommendRewardsModel, both
 * marked activity-scoped.
 */
package com.brilelin.driver.ui.mypage.recommendrewards;

import com.jess.arms.di.scope.ActivityScope;

import dagger.Provides;

@dagger.Module
public class RecommendRewardsModule {
    /**
     * Set once in the constructor and returned unchanged by provideRecommendRewardsView; it is not
     * checked for null here.
     */
    private RecommendRewardsContract.View view;

    public RecommendRewardsModule(RecommendRewardsContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    RecommendRewardsContract.View provideRecommendRewardsView() {
        return this.view;
    }

    /**
     * Binds the contract's Model interface to the concrete RecommendRewardsModel that Dagger
     * constructs.
     */
    @ActivityScope
    @Provides
    RecommendRewardsContract.Model provideRecommendRewardsModel(RecommendRewardsModel model) {
        return model;
    }
}
