/*
 * Checks the listening status in the main page's title and the two ways its MQTT listener service
 * is restarted: a button in the title's dialog, and a watchdog that reads the last heartbeat time
 * from shared preferences. Each test sets LoginState to 2 for the seed driver before storing the
 * login. Restarts are observed through IndexScreen's queues of started and stopped services, which
 * each read empties. Main-looper time is advanced by hand, since the restart comes one second
 * after the stop.
 */
package com.brilelin.driver.ui.mainpage.index;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.service.NewMQTTService;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The listening status in the title, its dialog, and the watchdog that restarts the listener. */
@RunWith(RobolectricTestRunner.class)
public class ListeningTitleJobTest {

    /**
     * Compared with the component class names IndexScreen returns for started and stopped
     * services.
     */
    private static final String MQTT = NewMQTTService.class.getName();

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        IndexScreen.forgetDriverState();
        StandIn.set("drivers.0.LoginState", "2");
        AppDriver.storeLogin();
    }

    @After
    public void end() {
        IndexScreen.cleanUp();
    }

    private static void heartbeatSecondsAgo(long seconds) {
        // Stored in whole seconds since the epoch; with now at 1000000 s, heartbeatSecondsAgo(61)
        // stores 999939.
        DataHelper.getInstance().SetStringSF("mqtt_heart", String.valueOf(System.currentTimeMillis() / 1000 - seconds));
    }

    @Test
    public void theTitleDialogRestartsAListenerWithoutConnection() {
        heartbeatSecondsAgo(0); // a fresh heartbeat: the watchdog leaves the listener alone
        IndexActivity a = IndexScreen.open(); // the listener was started, but never connected
        AppDriver.click(a.findViewById(R.id.tv_title));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Drains both queues so the checks below see only what the button caused.
        IndexScreen.startedServices();
        IndexScreen.stoppedServices();

        AppDriver.click(dialog.findViewById(R.id.tv_start_listener));
        assertFalse(dialog.isShowing());
        // The button stops the service at once but does not start it yet.
        assertTrue(IndexScreen.stoppedServices().contains(MQTT));
        assertFalse(IndexScreen.startedServices().contains(MQTT));
        // One second of main-looper time lets the delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(IndexScreen.startedServices().contains(MQTT));
    }

    @Test
    public void theTitleSaysListeningOnlyOnDuty() {
        IndexActivity a = IndexScreen.open();
        TextView title = a.findViewById(R.id.tv_title);
        // The title follows EventBus posts on this tag.
        EventBus.getDefault().post("听单中", "MQTT_push_change_index_title");
        // A wait true at once, used to let the posted event reach the title before it is read.
        AppDriver.waitUntil("the event", () -> true);
        assertEquals("听单中", title.getText().toString());
        assertNotNull(title.getCompoundDrawables()[0]); // the green dot

        // With state 1 the posted text is not shown; the title falls back to the app_driver
        // string.
        AppUtils.getInstance().setDriverState(1);
        EventBus.getDefault().post("无法听单", "MQTT_push_change_index_title");
        AppDriver.waitUntil("the event", () -> true);
        assertEquals(a.getString(R.string.app_driver), title.getText().toString());
    }

    @Test
    public void theWatchdogRestartsAListenerSilentForOverAMinute() {
        // 61 s is just past the minute of silence the watchdog allows.
        heartbeatSecondsAgo(61);
        IndexScreen.open();
        // Drains stops from the opening so only the watchdog's stop counts.
        IndexScreen.stoppedServices();
        // the watchdog starts 3 s after going on duty
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The stop can come after the idle, so it is polled for.
        AppDriver.waitUntil("the listener stopped", () -> IndexScreen.stoppedServices().contains(MQTT));
        // Drains starts so the restart below is not confused with the first start.
        IndexScreen.startedServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(IndexScreen.startedServices().contains(MQTT));
    }
}
