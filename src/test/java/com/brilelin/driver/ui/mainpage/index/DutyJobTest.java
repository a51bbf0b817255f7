/*
 * Checks going on and off duty from IndexActivity, and the order-pool red dot. Each test starts
 * from a reset StandIn with a stored login; tests that seed LoginState 2 open on duty, the first
 * opens off duty. Going on duty posts the location to DriverOnline, sets the server and local
 * state to 2, starts the MQTT and lock services, loads the dictionary and the dashboard, and shows
 * the red dot with a sound. Going off duty sets both states to 1, publishes DRIVER_OFFLINE and
 * stops both services. The red-dot test calls the activity's handleEvent directly with SpecialNum
 * counts.
 */
package com.brilelin.driver.ui.mainpage.index;

import android.media.MediaPlayer;
import android.os.Looper;

import com.brilelin.driver.R;
import com.brilelin.driver.app.service.LockService;
import com.brilelin.driver.app.service.NewMQTTService;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.DictionaryUtil;
import com.brilelin.driver.model.entity.response.SpecialNum;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Going on duty, going off duty, and the order-pool red dot they switch. */
@RunWith(RobolectricTestRunner.class)
public class DutyJobTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        IndexScreen.forgetDriverState();
        AppDriver.storeLogin();
    }

    @After
    public void end() {
        IndexScreen.cleanUp();
    }

    /**
     * Parses the body string of the first request StandIn recorded for the path; get(0) throws if
     * no request was made.
     */
    private static JsonObject body(String path) {
        return JsonParser.parseString(StandIn.requestsTo(path).get(0).get("body").getAsString()).getAsJsonObject();
    }

    /**
     * LoginState of the first seeded driver as StandIn now holds it: 2 after going on duty, 1
     * after going off in these tests.
     */
    private static int serverLoginState() {
        return StandIn.state().getAsJsonArray("drivers").get(0).getAsJsonObject().get("LoginState").getAsInt();
    }

    @Test
    public void goingOnDutyTellsTheServerAndStartsListeningForOrders() {
        // Taken before the screen opens so the sounds played afterwards can be checked with
        // played().
        List<MediaPlayer> sounds = IndexScreen.playableSounds();
        IndexActivity a = IndexScreen.open();
        assertTrue(IndexScreen.offDuty(a));
        // Called here and again after going on duty, where the second result must list the MQTT
        // and lock services.
        IndexScreen.startedServices();

        AppDriver.click(a.findViewById(R.id.iv_start_order));
        AppDriver.waitUntil("the on-duty view", () -> IndexScreen.onDuty(a));

        JsonObject at = body("/api/Drivers/DriverOnline");
        assertEquals(30.5728, at.get("Latitude").getAsDouble(), 1e-6);
        assertEquals(104.0668, at.get("Longitude").getAsDouble(), 1e-6);
        assertEquals(2, serverLoginState());
        // Compared as floating values with zero tolerance, so the local driver state must be
        // exactly 2.
        assertEquals(2, AppUtils.getInstance().getDriverState(), 0);
        // new orders in the pool: the red dot and the sound
        AppDriver.waitUntil("the red dot", () -> IndexScreen.visible(a, R.id.new_dot));
        assertTrue(IndexScreen.played(sounds));
        AppDriver.waitUntil("the dictionary", () -> "服务中".equals(DictionaryUtil.getInstance().consultDictionary("OrderState", "InHand")));
        // codes the loaded dictionary lacks read as no notes
        assertEquals("", DictionaryUtil.getInstance().consultDictionaryNotes("OrderState", "Unknown"));
        assertEquals("", DictionaryUtil.getInstance().consultDictionaryNotes("Unknown", "InHand"));
        AppDriver.waitUntil("the dashboard", () -> StandIn.requestsTo("/api/driverorder/DriverIndex").size() == 1);
        AppDriver.waitUntil("the trace", () -> ShadowToast.showedToast("定位采集开启成功"));
        List<String> started = IndexScreen.startedServices();
        assertTrue(started.contains(NewMQTTService.class.getName()));
        assertTrue(started.contains(LockService.class.getName()));

        // the MQTT service, run as Android runs it, connects and subscribes: the title says so
        IndexScreen.runMqttService();
        AppDriver.waitUntil("the listening title", () -> "听单中".equals(IndexScreen.text(a, R.id.tv_title)));
    }

    @Test
    public void goingOffDutyTellsTheServerPublishesOfflineAndStopsTheServices() {
        StandIn.set("drivers.0.LoginState", "2");
        IndexActivity a = IndexScreen.open();
        IndexScreen.runMqttService();
        // Subscribes to DRIVER_OFFLINE before going off duty so the message published then is
        // captured.
        List<String> offline = IndexScreen.listenTo(NewMQTTService.DRIVER_OFFLINE);
        IndexScreen.stoppedServices();

        AppDriver.click(a.findViewById(R.id.tv_power_off));
        // tv_power_off only asks first; DriverOffline is sent after IndexScreen.confirm().
        assertEquals(a.getString(R.string.dialog_hint_down_line), IndexScreen.dialogMessage());
        IndexScreen.confirm();
        AppDriver.waitUntil("the off-duty view", () -> IndexScreen.offDuty(a));

        assertEquals(30.5728, body("/api/Drivers/DriverOffline").get("Latitude").getAsDouble(), 1e-6);
        assertEquals(1, serverLoginState());
        assertEquals(1, AppUtils.getInstance().getDriverState(), 0);
        assertEquals(a.getString(R.string.app_driver), IndexScreen.text(a, R.id.tv_title));
        AppDriver.waitUntil("the offline message", () -> offline.size() == 1);
        // The offline payload carries the seeded driver's code, CD1001.
        assertEquals("CD1001", JsonParser.parseString(offline.get(0)).getAsJsonObject().get("driver_code").getAsString());
        List<String> stopped = IndexScreen.stoppedServices();
        assertTrue(stopped.contains(NewMQTTService.class.getName()));
        assertTrue(stopped.contains(LockService.class.getName()));
    }

    @Test
    public void theRedDotShowsNewPoolOrdersUntilThePoolIsSeen() {
        List<MediaPlayer> sounds = IndexScreen.playableSounds();
        StandIn.set("drivers.0.LoginState", "2");
        IndexActivity a = IndexScreen.open();
        AppDriver.waitUntil("the red dot", () -> IndexScreen.visible(a, R.id.new_dot));
        // the first poll asks for everything new
        assertEquals(new JsonObject(), body("/api/Booking/GetNewBookingNumber"));

        // the order pool screen reports the time it loaded at: the dot goes
        EventBus.getDefault().post("2030-01-01 08:00:00", "special_num");
        AppDriver.waitUntil("the event", () -> true);
        assertFalse(IndexScreen.visible(a, R.id.new_dot));

        // a poll with nothing new keeps it hidden; new orders bring it back, silently with the sound off
        a.handleEvent(count(0));
        assertFalse(IndexScreen.visible(a, R.id.new_dot));
        // After two seconds of main-looper time the sound from the first poll has ended, so
        // played() below reflects only the handleEvent calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the first sound ends
        assertFalse(IndexScreen.played(sounds));
        // With special_voice false, the count of 3 brings the dot back but plays no sound.
        DataHelper.getInstance().setBooleanSF("special_voice", false);
        a.handleEvent(count(3));
        assertTrue(IndexScreen.visible(a, R.id.new_dot));
        assertFalse(IndexScreen.played(sounds));
    }

    /**
     * Builds a SpecialNum with only Count set, the one field handleEvent is given in these tests.
     */
    private static SpecialNum count(int n) {
        SpecialNum s = new SpecialNum();
        s.Count = n;
        return s;
    }
}
