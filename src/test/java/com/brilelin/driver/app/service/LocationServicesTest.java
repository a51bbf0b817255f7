/*
 * Drives the on-duty main screen under Robolectric and checks, in order: the location JSON stored
 * for MQTT publication, the busy state taken from the dashboard's trip, the trace toasts, the wake
 * lock held by LockService, and the foreground notification of LocationForegoundService once the
 * process looks cached. Before each test, fresh() resets StandIn, the app's static state and
 * recorded pushes, and close() stops the thread pool afterwards. Robolectric only records service
 * starts, so started() pulls the intent the app issued and the test runs it through a
 * ServiceController.
 */
package com.brilelin.driver.app.service;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.ThreadPoolUtil;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.Pushes;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On duty the main screen locates, traces, keeps the device awake and locates on in the background. */
@RunWith(RobolectricTestRunner.class)
public class LocationServicesTest {

    /**
     * The Robolectric application, whose shadow records started services and whose ActivityManager
     * is shadowed for the background step.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<IndexActivity> index;

    @BeforeClass
    public static void server() {
        // Started once for the class; each test then clears its state in fresh() rather than
        // restarting it.
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        // Clears server state, then the app's static state and recorded pushes, so no test sees
        // another's login or messages.
        StandIn.reset();
        AppDriver.forgetStaticState();
        Pushes.forget();
        // Gives every data source default media info, so any MediaPlayer source the app sets is
        // accepted by the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void close() {
        // Stops the shared pool so that tasks scheduled by the activity do not keep running into
        // the next test.
        ThreadPoolUtil.stop();
    }

    /**
     * Drains the started-service queue on each poll until an intent for cls turns up. It keeps the
     * last match seen, and every intent drained on the way is discarded, so a later call cannot
     * find those.
     */
    private Intent started(Class<?> cls) {
        Intent[] found = new Intent[1];
        AppDriver.waitUntil(cls.getSimpleName() + " started", () -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                if (cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void onDutyTheDriverIsLocatedTracedAndKeptAwakeAndInTheBackgroundLocatedOn() {
        // Set on the server before the login is stored, so the main screen opens with the driver
        // on duty.
        StandIn.set("drivers.0.LoginState", "2");
        AppDriver.storeLogin();
        index = Robolectric.buildActivity(IndexActivity.class).setup();

        // continuous location: the fix is kept for the MQTT location publication
        AppDriver.waitUntil("the location", () -> DataHelper.getInstance().getStringSF("amaplocation") != null);
        // The stored value is JSON; its entity_name is the city code and driver code joined by an
        // underscore, as 510100 and CD1001 give 510100_CD1001.
        JsonObject where = JsonParser.parseString(DataHelper.getInstance().getStringSF("amaplocation")).getAsJsonObject();
        assertEquals("510100_CD1001", where.get("entity_name").getAsString());
        // Compared within 1e-6 because the latitude is parsed as a double.
        assertEquals(30.5728, where.get("latitude").getAsDouble(), 1e-6);
        // the dashboard's trip in hand (PO2003) marks the driver busy in the reports
        AppDriver.waitUntil("the busy state", () -> {
            // Advances the main looper by three seconds on each poll, so a later location update
            // runs; the busy state appears in a later reading than the first one.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the next fix
            return DataHelper.getInstance().getStringSF("amaplocation").contains("\"driver_realtime_state\":2");
        });
        // The latitude is also kept as its own string, apart from the JSON.
        assertEquals("30.5728", DataHelper.getInstance().getStringSF("lat"));
        // the track service and its gathering start
        AppDriver.waitUntil("the trace", () -> ShadowToast.showedToast("定位采集开启成功"));
        // Once gathering has been reported, the service-start toast must already have been shown,
        // so a plain assertion is enough here.
        assertTrue(ShadowToast.showedToast("启动服务成功"));

        // the lock service holds a wake lock while it runs
        ServiceController<LockService> lock = Robolectric.buildService(LockService.class, started(LockService.class)).create().startCommand(0, 1);
        // Read right after startCommand, so the latest wake lock is the one this service acquired.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        lock.destroy();
        // Destroying the service must release that same lock.
        assertFalse(wakeLock.isHeld());

        // in the background the foreground location service is started, with its notification
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        // A cached importance makes the app's only running process look backgrounded; that is the
        // case in which the app starts the foreground location service.
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
        ServiceController<LocationForegoundService> located = Robolectric.buildService(LocationForegoundService.class,
                started(LocationForegoundService.class)).create().startCommand(0, 1);
        Notification n = shadowOf(located.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.location_service_running), shadowOf(n).getContentText().toString());
        // Tapping the notification leads back to the main screen.
        assertEquals(IndexActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        located.destroy();
        // Destroying the service must also take it out of the foreground.
        assertTrue(shadowOf(located.get()).isForegroundStopped());
    }
}
