/*
 * Screen showing the driver's referral code in tv_referral_code. After Dagger injects the
 * presenter, initData asks it for the code. The presenter reads the cached login and calls
 * setReferralCode, all on the same call, with no network request. The remaining methods map the
 * view contract onto the base activity's dialog, snackbar and finish.
 */
package com.brilelin.driver.ui.mypage.recommendrewards;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

/**
 * 推荐奖励: shows the driver's referral code (from the drawer's ti_recommend_rewards).
 */
public class RecommendRewardsActivity extends BaseWEActivity<RecommendRewardsPresenter> implements RecommendRewardsContract.View {

    @BindView(R.id.tv_referral_code)
    TextView mTvReferralCode;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Must run before initData, which calls mPresenter.
        DaggerRecommendRewardsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .recommendRewardsModule(new RecommendRewardsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.screen_recommend_rewards);
        return R.layout.screen_recommend_rewards;
    }

    /**
     * The presenter answers synchronously from the login cache; if there is no login or no code,
     * setReferralCode is never called and the layout's text stays.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.getReferralCode();
    }

    /**
     * Only reached with a non-empty code, as filtered by the presenter.
     */
    @Override
    public void setReferralCode(String code) {
        mTvReferralCode.setText(code);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * Throws on a null message before showing the snackbar.
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }
}
