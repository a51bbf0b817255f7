package com.brilelin.driver.ui.mypage.recommendrewards;

import android.app.Application;
import android.text.TextUtils;

import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.model.entity.LoginEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 推荐奖励: shows the driver's referral code. The code comes with the login data (LoginEntity
 * ReferralCode, the same value the index drawer shows), so no request is made here.
 */
@ActivityScope
public class RecommendRewardsPresenter extends BasePresenter<RecommendRewardsContract.Model, RecommendRewardsContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public RecommendRewardsPresenter(RecommendRewardsContract.Model model, RecommendRewardsContract.View rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Hands the cached referral code to the view; without a login or a code the view keeps the
     * text of its layout.
     */
    public void getReferralCode() {
        LoginEntity loginEntity = DataCachingHelper.getInstance().getLoginData();
        if (loginEntity != null && !TextUtils.isEmpty(loginEntity.getReferralCode())) {
            mRootView.setReferralCode(loginEntity.getReferralCode());
        }
    }
}
