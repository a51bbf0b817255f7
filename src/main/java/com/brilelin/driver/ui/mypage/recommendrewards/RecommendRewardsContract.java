/*
 * Declares the referral screen's view, which only receives a referral code string, and an empty
 * model interface.
 */
package com.brilelin.driver.ui.mypage.recommendrewards;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface RecommendRewardsContract {

    interface View extends IView {
        void setReferralCode(String code);
    }

    interface Model extends IModel {
    }
}
