/*
 * Walks the account switch from the main page's drawer. The test opens the drawer, taps switch
 * account, confirms, and waits until the stored login is the second account. It then checks the
 * SwitchAccount request's DeviceType and the login id kept in the secret preferences.
 * GetDriverBaseConfig must be fetched twice, first with the first account's token and then with
 * the second's, and the drawer must close. The login is stored in the test rather than in fresh
 * because the first LoginEntity is needed to compare tokens.
 */
package com.brilelin.driver.ui.mainpage.index;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.DataSecretHelper;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Switching to the driver's other account from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountJobTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        IndexScreen.forgetDriverState();
    }

    @After
    public void end() {
        IndexScreen.cleanUp();
    }

    /** Lets the drawer's slide run: it advances on each drawn frame (computeScroll), which Robolectric does not draw. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms, about 960 ms, each followed by computeScroll, let the slide finish
        // in either direction.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void switchingStoresTheOtherAccountsLoginAndReloadsItsDutyState() {
        LoginEntity first = AppDriver.storeLogin();
        IndexActivity a = IndexScreen.open();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        AppDriver.click(a.findViewById(R.id.iv_mine));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        AppDriver.click(a.findViewById(R.id.ti_switch_account));
        assertEquals(a.getString(R.string.confirm_switch), IndexScreen.dialogMessage());
        IndexScreen.confirm();
        // The switch completes asynchronously; the stored login's code turning to CD2002 marks its
        // end.
        AppDriver.waitUntil("the other account", () -> "CD2002".equals(DataCachingHelper.getInstance().getLoginData().getCode()));

        LoginEntity second = DataCachingHelper.getInstance().getLoginData();
        assertEquals(2, second.getServiceType());
        // DeviceType is a query parameter built from the text Android_ followed by the device
        // brand.
        assertEquals("Android_" + AppUtils.getDeviceBrand(),
                StandIn.requestsTo("/api/Drivers/SwitchAccount").get(0).getAsJsonObject("query").get("DeviceType").getAsString());
        // The login id stays the phone number after the switch.
        assertEquals(AppDriver.PHONE, DataSecretHelper.getInstance().getSecretStringSF("allocationInfo", "login_id"));
        // the duty state is asked again, now as the other account
        AppDriver.waitUntil("the duty state again", () -> StandIn.requestsTo("/api/Drivers/GetDriverBaseConfig").size() == 2);
        List<JsonObject> configs = StandIn.requestsTo("/api/Drivers/GetDriverBaseConfig");
        // The header is token type, a space and access token; type Bearer with token t1 gives
        // "Bearer t1".
        assertEquals(first.getTokenType() + " " + first.getAccessToken(), configs.get(0).getAsJsonObject("headers").get("authorization").getAsString());
        assertEquals(second.getTokenType() + " " + second.getAccessToken(), configs.get(1).getAsJsonObject("headers").get("authorization").getAsString());
        settle(drawer);
        // The drawer closes on its own after the switch.
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
    }
}
