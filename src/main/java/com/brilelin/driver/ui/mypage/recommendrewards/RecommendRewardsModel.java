/*
 * Model for the referral screen, holding only the injected Gson and Application and releasing them
 * in onDestroy. Its contract declares no calls, since the presenter reads the code from
 * DataCachingHelper.
 */
package com.brilelin.driver.ui.mypage.recommendrewards;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import javax.inject.Inject;

/**
 * 推荐奖励: the contract declares no calls; the referral code comes from the cached login.
 */
@ActivityScope
public class RecommendRewardsModel extends BaseModel implements RecommendRewardsContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public RecommendRewardsModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Clears the stored references after BaseModel's own cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
