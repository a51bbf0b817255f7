/*
 * One Robolectric test: it sets a referral code on the first driver in StandIn, opens
 * RecommendRewardsActivity from the main screen's recommend-rewards entry, and looks for that code
 * among the screen's visible texts.
 */
package com.brilelin.driver.ui.mypage.recommendrewards;

import android.content.Intent;

import com.brilelin.driver.R;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The drawer's recommend-rewards entry shows the referral code of the signed-in driver. */
@RunWith(RobolectricTestRunner.class)
public class RecommendRewardsJobTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
    }

    @Test
    public void showsTheDriversReferralCode() {
        // The value is given as JSON text, so the string literal carries its own quotes.
        StandIn.set("drivers.0.ReferralCode", "\"RC2024X\"");
        AppDriver.storeLogin();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppDriver.click(index.findViewById(R.id.ti_recommend_rewards));
        Intent open = AppDriver.nextStartedActivity(RecommendRewardsActivity.class);
        assertNotNull(open);
        RecommendRewardsActivity screen = Robolectric.buildActivity(RecommendRewardsActivity.class, open).setup().get();
        // There is no wait here, so the code must be on screen once setup returns.
        assertTrue(AppDriver.visibleTexts(screen).contains("RC2024X"));
    }
}
