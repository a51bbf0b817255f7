/*
 * Taps Test400Activity's buttons, waits for the StandIn server to receive each request, and checks
 * the activity, toast or dialog that the app's handling of the reply produces. press pairs a click
 * with both the new request and the next started intent. frame then builds the DialogActivity that
 * intent names, since Robolectric only records started activities and never launches them. Version
 * replies also write the offered version number into the "config" preferences, and on mobile data
 * the download waits for a confirm dialog before the installer intent appears.
 */
package com.brilelin.driver.ui.mainpage.test400;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.AppVersionEntity;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;
import com.brilelin.driver.ui.mainpage.ordertransfer.OrderTransferActivity;
import com.brilelin.driver.ui.task.webview.TbsWebViewJsActivity;
import com.brilelin.driver.ui.task.webview.WebViewJsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The test screen's buttons call the server, whose 400 answers drive the app's event channel. */
@RunWith(RobolectricTestRunner.class)
public class Test400JobTest {

    /**
     * The web pages the replies open are expected at this address, built from the server's own
     * BASE.
     */
    private static final String NOTICE = StandIn.BASE + "/publicView/index.html#/notice";

    private final Application app = RuntimeEnvironment.getApplication();
    private Test400Activity screen;
    private String poid;

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void open() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        AppDriver.storeLogin();
        screen = Robolectric.buildActivity(Test400Activity.class).setup().get();
    }

    /** Taps the button and returns the activity the app's answer to the 400 reply starts. */
    private Intent press(int button, String path) {
        // Counting the requests first means only a request made by this click satisfies the wait,
        // not one left over from an earlier press.
        int before = StandIn.requestsTo(path).size();
        AppDriver.click(screen.findViewById(button));
        // A one-element array lets the polling lambda hand the intent it found back out to this
        // method.
        Intent[] started = new Intent[1];
        // Polling ends only when the request has arrived and an activity has been started. The
        // first non-null intent seen is the one returned.
        AppDriver.waitUntil(path, () -> StandIn.requestsTo(path).size() > before
                && (started[0] = AppDriver.nextStartedActivity()) != null);
        return started[0];
    }

    private static String text(int id) {
        // This reads from the most recent dialog only, so it must be called after the frame under
        // test has been shown.
        TextView v = ShadowDialog.getLatestDialog().findViewById(id);
        return v.getText().toString();
    }

    @Test
    public void toastAndForwardRepliesShowTheirTextAndOpenTheirPage() {
        AppDriver.click(screen.findViewById(R.id.btn_toast_text));
        // The toast reply opens nothing, so this waits on the toast text rather than using press.
        AppDriver.waitUntil("the toast", () -> "您好张伟，祝您今天出车顺利！".equals(ShadowToast.getTextOfLatestToast()));

        Intent web = press(R.id.btn_toast_url, "/api/test/toast/url");
        assertEquals("即将打开服务公告", ShadowToast.getTextOfLatestToast());
        assertEquals(TbsWebViewJsActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(NOTICE, web.getStringExtra("key_url"));

        web = press(R.id.btn_urlforward, "/api/test/urlForward");
        assertEquals(NOTICE, web.getStringExtra("key_url"));

        Intent order = press(R.id.btn_toast_booking, "/api/test/toast/booking");
        assertEquals("正在为您打开行程详情", ShadowToast.getTextOfLatestToast());
        assertEquals(OrderTransferActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("BOOKINGID").startsWith("PO"));
    }

    /** The frame a DialogActivity shows for the reply, after its half-second delay. */
    private DialogActivity frame(int button, String path) {
        Intent intent = press(button, path);
        assertEquals(DialogActivity.class.getName(), intent.getComponent().getClassName());
        // The intent is only recorded, so the DialogActivity is built here from it to show its
        // content.
        DialogActivity frame = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        // Advancing the main looper by 500 ms runs the delayed step that shows the frame's dialog.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return frame;
    }

    @Test
    public void framesShowTheTextAndTheirButtonsFollowTheirData() {
        DialogActivity frame = frame(R.id.btn_frame_text, "/api/test/frame/text");
        assertEquals("今晚22:00至次日02:00系统维护，期间请勿退出登录。", text(R.id.widget_alert_msg));
        assertEquals("我知道了", text(R.id.widget_alert_neg));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_alert_neg));
        assertTrue(frame.isFinishing());
        // The negative button closes the frame without starting anything.
        assertNull(AppDriver.nextStartedActivity());

        frame = frame(R.id.btn_frame_url, "/api/test/frame/url");
        // The positive button on a URL frame opens the plain WebViewJsActivity, unlike the toast
        // and forward replies, which open TbsWebViewJsActivity.
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_alert_pos));
        assertTrue(frame.isFinishing());
        Intent web = AppDriver.nextStartedActivity();
        assertEquals(WebViewJsActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(NOTICE, web.getStringExtra("key_url"));

        frame = frame(R.id.frame_booking, "/api/test/frame/booking");
        assertEquals("查看行程", text(R.id.widget_alert_pos));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_alert_pos));
        Intent order = AppDriver.nextStartedActivity();
        assertEquals(OrderTransferActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("BOOKINGID").startsWith("PO"));
    }

    @Test
    public void aVersionReplyOffersTheUpdateOnlyForANewerVersion() {
        AppDriver.click(screen.findViewById(R.id.btn_update));
        // With the server's default data, the version check is answered without an offer, so after
        // idling no activity has been started.
        AppDriver.waitUntil("the version check", () -> StandIn.requestsTo("/api/AppVersion/GetLatestVersion").size() == 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(AppDriver.nextStartedActivity());

        // Merging VersionNum 50 into the server's data makes the next reply newer, so an update is
        // offered.
        StandIn.merge("{\"appVersion\":{\"VersionNum\":50,\"Notification\":\"新版本\"}}");
        Intent update = press(R.id.btn_update, "/api/test/version");
        assertEquals(50, ((AppVersionEntity) update.getSerializableExtra("update")).getVersionNum());
        // The offered version is also saved as versionCode in the "config" preferences.
        assertEquals(50, app.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("versionCode", 0));
        Robolectric.buildActivity(DialogActivity.class, update).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("新版本", ((TextView) popup.getContentView().findViewById(R.id.tv_info)).getText().toString());
        // The close icon dismisses the popup without starting a download.
        AppDriver.click(popup.getContentView().findViewById(R.id.iw_shut_down));
        assertFalse(popup.isShowing());
    }

    @Test
    public void upgradingFromTheOfferedUpdateDownloadsTheApkOnMobileDataOnceConfirmed() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active mobile connection is what makes the app ask for confirmation before
        // downloading, so the dialog's positive button is clicked after "upgrade now".
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        StandIn.merge("{\"appVersion\":{\"VersionNum\":50}}");
        Robolectric.buildActivity(DialogActivity.class, press(R.id.btn_update, "/api/test/version")).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppDriver.click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_upgrade_now));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_alert_pos));

        Intent[] install = new Intent[1];
        // Any intent that is not ACTION_VIEW is consumed and dropped by this loop, which keeps
        // polling until the installer intent appears.
        AppDriver.waitUntil("the installer", () -> (install[0] = AppDriver.nextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(install[0].getData().toString().endsWith("passager_50.apk"));
        // The download request names the offered version as its versionNum query value, matching
        // the file name passager_50.apk.
        assertEquals("50", StandIn.requestsTo("/api/AppVersion/DownApk").get(0).getAsJsonObject("query").get("versionNum").getAsString());
    }
}
