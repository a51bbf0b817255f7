package com.brilelin.driver.ui.mainpage.index;

import android.content.Intent;

import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.model.entity.RealTimeResponse;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Real-time orders that came while the app was in the background, replayed on return. */
@RunWith(RobolectricTestRunner.class)
public class MissedOrdersReplayTest {

    private static final String QUEUE = "mqtt_receive_order_list";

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

    /** An order as NewMQTTService queues it in the background: valid for 30 s from its receive time. */
    private static JsonObject order(String bookingId, long receivedAt) {
        JsonObject o = new JsonObject();
        o.addProperty("voice_message", "即时单");
        o.addProperty("second", 30);
        o.addProperty("booking_id", bookingId);
        o.addProperty("pickup_address", "春熙路");
        o.addProperty("dest_address", "成都东站");
        o.addProperty("price", 35.5);
        o.addProperty("distance", 1.2);
        o.addProperty("currentTime", receivedAt);
        return o;
    }

    private static JsonArray queued() {
        return JsonParser.parseString(DataHelper.getInstance().getStringSF(QUEUE)).getAsJsonArray();
    }

    @Test
    public void theFirstOrderStillValidIsShownOnReturnAndExpiredOnesAreDropped() {
        IndexScreen.open();
        while (AppDriver.nextStartedActivity() != null) {
            // screens the start opened
        }
        long now = System.currentTimeMillis();
        JsonArray missed = new JsonArray();
        missed.add(order("B-expired", now - 45000)); // older than its 30 s
        missed.add(order("B-ahead", now + 60000));   // not yet a second old by the phone's clock
        missed.add(order("B-live", now - 5000));
        missed.add(order("B-next", now - 3000));
        DataHelper.getInstance().SetStringSF(QUEUE, missed.toString());

        IndexScreen.controller.pause().resume();
        Intent shown = IndexScreen.nextScreen();
        assertEquals(DialogActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("B-live", ((RealTimeResponse) shown.getSerializableExtra("realTime")).getBooking_id());
        assertTrue(shown.getBooleanExtra("app_ground", false));
        // the shown and the dropped orders leave the queue; the next waits
        assertEquals(1, queued().size());
        assertEquals("B-next", queued().get(0).getAsJsonObject().get("booking_id").getAsString());
        IndexScreen.openScreen(shown);

        // the next return shows the next one
        IndexScreen.controller.pause().resume();
        assertEquals("B-next", ((RealTimeResponse) IndexScreen.nextScreen().getSerializableExtra("realTime")).getBooking_id());
        assertEquals(0, queued().size());
    }
}
