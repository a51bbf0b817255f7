/*
 * One Robolectric test: it gives the first driver in StandIn a rate detail, opens StarActivity
 * from the main screen's star entry, and checks the total rate and each star row's count among the
 * visible texts. It also checks that exactly one GetRateDetail request was made.
 */
package com.brilelin.driver.ui.mypage.star;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The drawer's star entry shows the overall rating and the count per star from the server. */
@RunWith(RobolectricTestRunner.class)
public class StarJobTest {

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
    public void showsTheRatingTheServerHolds() {
        AppDriver.storeLogin();
        StandIn.set("drivers.0.RateDetail", "{\"TotalRate\":4.7,\"Rates\":[{\"Rate\":5,\"Count\":31},{\"Rate\":4,\"Count\":7},"
                + "{\"Rate\":3,\"Count\":2},{\"Rate\":2,\"Count\":1},{\"Rate\":1,\"Count\":9}]}");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppDriver.click(index.findViewById(R.id.ti_my_star));
        Intent open = AppDriver.nextStartedActivity(StarActivity.class);
        assertNotNull(open);
        StarActivity screen = Robolectric.buildActivity(StarActivity.class, open).setup().get();

        AppDriver.waitUntil("the rating", () -> AppDriver.visibleTexts(screen).contains("4.7"));
        int[] rows = {R.id.sv_star_1, R.id.sv_star_2, R.id.sv_star_3, R.id.sv_star_4, R.id.sv_star_5};
        // Rows run from 1 to 5 stars while the server lists Rates from 5 down, so the counts are
        // reversed: sv_star_1 shows 9 (Rate 1) and sv_star_5 shows 31 (Rate 5).
        String[] counts = {"9", "1", "2", "7", "31"};
        for (int i = 0; i < rows.length; i++) {
            assertTrue((i + 1) + " stars", AppDriver.visibleTexts(screen.findViewById(rows[i])).contains(counts[i]));
        }
        // Opening the screen asks for the rate detail exactly once.
        assertEquals(1, StandIn.requestsTo("/api/Drivers/GetRateDetail").size());
    }
}
