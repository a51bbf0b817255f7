/*
 * Opens IndexActivity and taps each drawer and main-page entry, checking which activity it starts,
 * then checks the double back press that leaves the app. opens() is the shared step: tap, take the
 * next started intent, compare its component with the expected class, and open that screen through
 * IndexScreen. The camera entry is tapped twice: the first tap only requests the permission, and
 * once it is granted the tap opens the scanner. Each test starts from a reset StandIn and ends
 * with IndexScreen.cleanUp().
 */
package com.brilelin.driver.ui.mainpage.index;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.brilelin.driver.R;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.test400.Test400Activity;
import com.brilelin.driver.ui.mypage.QRCodeActivity;
import com.brilelin.driver.ui.mypage.mymessage.MyMessageActivity;
import com.brilelin.driver.ui.mypage.orderrecord.OrderRecordActivity;
import com.brilelin.driver.ui.mypage.personaldata.PersonalDataActivity;
import com.brilelin.driver.ui.mypage.recommendrewards.RecommendRewardsActivity;
import com.brilelin.driver.ui.mypage.setting.SettingActivity;
import com.brilelin.driver.ui.mypage.star.StarActivity;
import com.brilelin.driver.ui.task.addpassengers.scan.ScanActivity;
import com.brilelin.driver.ui.task.receivespecialorder.ReceiveSpecialOrderActivity;
import com.brilelin.driver.ui.task.webview.TbsWebViewJsActivity;
import com.brilelin.driver.ui.task.webview.TbsWebViewRedTitleActivity;
import com.brilelin.driver.ui.task.webview.WebViewJsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's and the main page's entries open their screens; back twice leaves. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobTest {

    /**
     * Starts StandIn once per class; fresh() resets its data for each test.
     */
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

    /** Taps the entry, checks the screen it starts and opens that screen. */
    private static Intent opens(Activity a, int entry, Class<? extends Activity> screen) {
        AppDriver.click(a.findViewById(entry));
        Intent started = IndexScreen.nextScreen();
        // The entry's resource name is the assertion message, so a failure names the entry that
        // opened the wrong screen.
        assertEquals(a.getResources().getResourceEntryName(entry), screen.getName(), started.getComponent().getClassName());
        IndexScreen.openScreen(started);
        return started;
    }

    @Test
    public void everyEntryOpensItsScreen() {
        // a cross-city driver on duty sees every entry
        StandIn.set("drivers.0.ServiceType", "3");
        StandIn.set("drivers.0.LoginState", "2");
        AppDriver.storeLogin();
        IndexActivity a = IndexScreen.open();

        opens(a, R.id.rl_head_cord, PersonalDataActivity.class);
        opens(a, R.id.tv_referral_code, QRCodeActivity.class);
        opens(a, R.id.ti_my_order, OrderRecordActivity.class);
        opens(a, R.id.ti_my_star, StarActivity.class);
        opens(a, R.id.ti_recommend_rewards, RecommendRewardsActivity.class);
        opens(a, R.id.ti_my_message, MyMessageActivity.class);
        opens(a, R.id.ti_setting, SettingActivity.class);
        opens(a, R.id.ti_test400, Test400Activity.class);
        opens(a, R.id.ti_performance_statistics, TbsWebViewRedTitleActivity.class);
        // The month income entry opens the same web screen class as performance statistics.
        opens(a, R.id.tv_month_income, TbsWebViewRedTitleActivity.class);
        // Web URLs are checked only by prefix on the WEB_DOMAIN string, so anything added after
        // the path does not affect these checks.
        String web = a.getString(R.string.WEB_DOMAIN);
        assertTrue(opens(a, R.id.iv_thfy, TbsWebViewJsActivity.class).getStringExtra(TbsWebViewJsActivity.KEY_URL)
                .startsWith(web + "/publicView/index.html#/returnCommission"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_intercity).getVisibility());
        assertTrue(opens(a, R.id.tv_intercity, WebViewJsActivity.class).getStringExtra(WebViewJsActivity.KEY_URL)
                .startsWith(web + "/publicView/driver.html#/orderList"));
        // Both order entries start ReceiveSpecialOrderActivity with car_location 30.5728,
        // 104.0668, the same coordinates DutyJobTest sees in the on-duty request.
        for (int entry : new int[]{R.id.rl_to_order, R.id.go_to_accept_order}) {
            LatLng here = opens(a, entry, ReceiveSpecialOrderActivity.class).getParcelableExtra("car_location");
            assertEquals(30.5728, here.latitude, 1e-6);
            assertEquals(104.0668, here.longitude, 1e-6);
        }

        // adding passengers needs the camera: the first tap asks for it
        AppDriver.click(a.findViewById(R.id.rl_add_passenger));
        // Without the permission, the tap requests CAMERA alone.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // Drains every intent started so far and requires each to have no component, so the first
        // tap opened no activity of the app.
        for (Intent i; (i = AppDriver.nextStartedActivity()) != null; ) assertNull("no screen of the app", i.getComponent());
        // Granting on the application's shadow lets the second tap pass the permission check and
        // open ScanActivity.
        shadowOf(IndexScreen.app()).grantPermissions(Manifest.permission.CAMERA);
        opens(a, R.id.rl_add_passenger, ScanActivity.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        AppDriver.storeLogin();
        IndexActivity a = IndexScreen.open();
        // The first back press is consumed, since onKeyDown returns true: a toast shows and the
        // activity keeps running.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The second press follows at once, inside the time window, so this one finishes the
        // activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
