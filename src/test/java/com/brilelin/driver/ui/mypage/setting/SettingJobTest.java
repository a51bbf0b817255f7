/*
 * Robolectric test of SettingActivity opened from the main screen's setting entry. The two voice
 * SwitchButtons start on and are tapped off; the stored flags and a reopened screen both show them
 * off, and turning voice back on speaks the start_speaking text. The test then follows the
 * background-permission, change-password and contact entries, and ends by confirming logout. Taps
 * go through dispatched touch events, so the switch's own handling runs as it does for a finger.
 */
package com.brilelin.driver.ui.mypage.setting;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.PermissionActivity;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.brilelin.driver.ui.mainpage.login.LoginActivity;
import com.brilelin.driver.ui.mypage.changepassword.ChangePasswordActivity;
import com.brilelin.driver.ui.task.webview.TbsWebViewJsActivity;
import com.iflytek.cloud.SpeechSynthesizer;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two voice switches are stored and kept, the entries open their pages, and logging out returns to login. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        // Unlike the other tests, this one does not reset StandIn; only the app's static state is
        // cleared.
        AppDriver.forgetStaticState();
    }

    /** A finger's tap on the switch. */
    private static void tap(View v) {
        // Sends a down and an up at the view's centre 50 ms apart, then idles the main looper for
        // one second so work posted by the switch runs before any flag is read.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private SettingActivity open(IndexActivity index) {
        AppDriver.click(index.findViewById(R.id.ti_setting));
        Intent open = AppDriver.nextStartedActivity(SettingActivity.class);
        assertNotNull(open);
        return Robolectric.buildActivity(SettingActivity.class, open).setup().get();
    }

    @Test
    public void switchesPersistAndEntriesLeadOn() {
        AppDriver.storeLogin();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        SettingActivity settings = open(index);
        SwitchButton voice = settings.findViewById(R.id.switch_button), pool = settings.findViewById(R.id.switch_button_special);
        // Both switches start on, and the version text is shown.
        assertTrue(voice.isChecked() && pool.isChecked());
        assertTrue(AppDriver.visibleTexts(settings).contains("3.6.1"));

        tap(voice);
        tap(pool);
        // The default of true means these asserts pass only if false was actually stored.
        assertFalse(DataHelper.getInstance().getBooleanSF("voiceFunction", true));
        assertFalse(DataHelper.getInstance().getBooleanSF("special_voice", true));
        settings.finish();
        SettingActivity again = open(index);
        SwitchButton voice2 = again.findViewById(R.id.switch_button);
        assertFalse(voice2.isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.switch_button_special)).isChecked());
        // The count of texts spoken so far is noted, so only texts spoken after this tap are
        // searched.
        int spoken = SpeechSynthesizer.getSpokenTexts().size();
        tap(voice2);
        // Here the default is false, so the assert passes only if true was stored.
        assertTrue(DataHelper.getInstance().getBooleanSF("voiceFunction", false));
        AppDriver.waitUntil("the spoken hint", () -> SpeechSynthesizer.getSpokenTexts().subList(spoken, SpeechSynthesizer.getSpokenTexts().size())
                .contains(again.getString(R.string.start_speaking)));

        // background permissions, from settings
        AppDriver.click(again.findViewById(R.id.rl_self_start));
        Intent permission = AppDriver.nextStartedActivity(PermissionActivity.class);
        // Opened from settings, the permission screen gets start=setting, and its done button
        // shows the back-to-setting text.
        assertEquals("setting", permission.getStringExtra("start"));
        PermissionActivity perms = Robolectric.buildActivity(PermissionActivity.class, permission).setup().get();
        assertEquals(perms.getString(R.string.screen_permission_back_setting), ((TextView) perms.findViewById(R.id.tv_permission_done)).getText().toString());
        AppDriver.click(perms.findViewById(R.id.rl_battery));
        Intent battery = AppDriver.nextStartedActivity();
        // The battery entry asks to ignore battery optimisations for this app's own package URI.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:" + perms.getPackageName(), battery.getDataString());
        AppDriver.click(perms.findViewById(R.id.tv_permission_done));
        // The done button closes the permission screen.
        assertTrue(perms.isFinishing());

        AppDriver.click(again.findViewById(R.id.rl_change_password));
        assertNotNull(AppDriver.nextStartedActivity(ChangePasswordActivity.class));
        AppDriver.click(again.findViewById(R.id.rl_connect_us));
        String contact = AppDriver.nextStartedActivity(TbsWebViewJsActivity.class).getStringExtra(TbsWebViewJsActivity.KEY_URL);
        // The contact page URL is WEB_DOMAIN plus the contact path, with a trailing _= value that
        // isn't fixed.
        assertTrue(contact, contact.startsWith(again.getString(R.string.WEB_DOMAIN) + "/publicViews/contactUs.html?_="));

        // logout asks first
        AppDriver.click(again.findViewById(R.id.rl_go_out));
        // The positive button of the confirm dialog clears the stored login data and starts
        // LoginActivity.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_alert_pos));
        assertNull(DataCachingHelper.getInstance().getLoginData());
        assertNotNull(AppDriver.nextStartedActivity(LoginActivity.class));
    }
}
