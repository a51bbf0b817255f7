/*
 * Drives IndexActivity under Robolectric against StandIn, which is seeded with a newer app
 * version, and checks the update offer popup. Each test resets StandIn, static app state, pushes
 * and the DownloadManager singleton, and stores a logged-in driver. It then sets the active
 * network type before building the activity, because the upgrade tap branches on it. On Wi-Fi the
 * tap closes the popup, the APK is saved under the downloads directory, and an installer intent
 * starts. On mobile data a confirmation dialog comes first, and declining a forced update finishes
 * the activity without any download request.
 */
package com.brilelin.driver.ui.mainpage.index;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.downloadutils.DownloadManager;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.Pushes;
import com.brilelin.driver.support.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen offers a newer version and downloads its APK. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * Application context shared by the helpers: network() reads its connectivity service, offer()
     * reads its shadow's popups, and the APK path is resolved under its external files directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once per class so StandIn is up before any test; fresh() then resets its data for each
     * test.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() throws ReflectiveOperationException {
        StandIn.reset();
        AppDriver.forgetStaticState();
        Pushes.forget();
        // Gives every data source a default MediaInfo so ShadowMediaPlayer can prepare any sound
        // the screen plays instead of rejecting an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // the download manager is a singleton holding the first application it saw
        java.lang.reflect.Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // LoginState 2 is the value DutyJobTest reads back at StandIn after going on duty, so the
        // seeded driver starts on duty.
        StandIn.set("drivers.0.LoginState", "2");
        AppDriver.storeLogin();
    }

    /**
     * Replaces the active network with a connected one of the given type, such as TYPE_WIFI or
     * TYPE_MOBILE; it is called before the activity is built so the upgrade flow sees that type.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Polls until the latest popup exists and is showing; a popup that was created but already
     * dismissed does not satisfy the wait.
     */
    private PopupWindow offer() {
        AppDriver.waitUntil("the update offer", () -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void aNewerVersionIsOfferedAndOnWifiItsApkDownloadsToAFile() throws Exception {
        // The version number 50 merged here is also the number in the expected file name
        // driver_50.apk and in the versionNum query of the download request.
        StandIn.merge("{\"appVersion\":{\"VersionNum\":50}}");
        network(ConnectivityManager.TYPE_WIFI);
        Robolectric.buildActivity(IndexActivity.class).setup();
        PopupWindow popup = offer();
        assertEquals("1. 优化听单稳定性\n2. 修复已知问题", ((TextView) popup.getContentView().findViewById(R.id.tv_info)).getText().toString());
        AppDriver.click(popup.getContentView().findViewById(R.id.tv_upgrade_now));
        // The popup is already closed right after the tap, before the download has finished.
        assertFalse(popup.isShowing());

        // A one-element array lets the lambda keep the intent it polled; each poll takes the next
        // started activity, so intents with other actions are consumed and skipped until an
        // ACTION_VIEW arrives.
        Intent[] install = new Intent[1];
        AppDriver.waitUntil("the installer", () -> (install[0] = AppDriver.nextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "driver_50.apk");
        // Reading the saved file as a zip, then checking its first entry name and the
        // versionNum=50 prefix, shows that the served bytes reached the file intact;
        // try-with-resources closes the stream even if an assertion fails.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(apk))) {
            assertEquals("version.txt", zip.getNextEntry().getName());
            assertTrue(new String(readAll(zip), StandardCharsets.UTF_8).startsWith("versionNum=50"));
        }
        assertEquals("50", StandIn.requestsTo("/api/AppVersion/DownApk").get(0).getAsJsonObject("query").get("versionNum").getAsString());
    }

    @Test
    public void onMobileDataTheDriverIsAskedFirstAndDecliningAForcedUpdateClosesTheApp() {
        // IsCoerceUpdate true makes this a forced update.
        StandIn.merge("{\"appVersion\":{\"VersionNum\":50,\"IsCoerceUpdate\":true}}");
        network(ConnectivityManager.TYPE_MOBILE);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        PopupWindow popup = offer();
        // For a forced update the close control is invisible, so the driver can leave the offer
        // only through the upgrade button and its dialog.
        assertEquals(View.INVISIBLE, popup.getContentView().findViewById(R.id.rl_shut_down).getVisibility());
        AppDriver.click(popup.getContentView().findViewById(R.id.tv_upgrade_now));
        TextView ask = ShadowDialog.getLatestDialog().findViewById(R.id.widget_alert_msg);
        assertEquals("当前使用移动网络数据，将消耗18MB流量，是否下载？", ask.getText().toString());
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_alert_neg));
        // Declining on mobile data finishes the activity, and StandIn records no DownApk request.
        assertTrue(index.isFinishing());
        assertEquals(0, StandIn.requestsTo("/api/AppVersion/DownApk").size());
    }

    /**
     * Reads in 4096-byte chunks until read returns 0 or -1; on a ZipInputStream that is the end of
     * the current entry, not of the whole archive.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) out.write(b, 0, n);
        return out.toByteArray();
    }
}
