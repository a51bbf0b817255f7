/*
 * Tests the cross-city trip detail screen, opened either with a Trips extra "Data" or with only a
 * POID under "interCityPoid". Each press of the function button must send one ShareCrossCity
 * event, and press returns the body of the newest such request. Successive presses therefore read
 * events 0, 1 and 2 in turn, while the button text moves through the passenger steps. The second
 * test marks the trip cancelled on the server before opening, so the screen's own detail fetch
 * leads to the trip_cancel dialog.
 */
package com.brilelin.driver.ui.task.intercitydetail;

import android.content.Intent;

import com.brilelin.driver.R;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.TaskScreens;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The driver-initiated cross-city trip, moved on with ShareCrossCity events 0, 1, 2. */
@RunWith(RobolectricTestRunner.class)
public class DriverCrossCityTripJobTest {

    /**
     * Set by each test before press is called, since press finds its button on this screen.
     */
    private interCityDetailActivity screen;

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void login() {
        TaskScreens.loggedIn();
    }

    private JsonObject press() {
        AppDriver.click(screen.findViewById(R.id.tv_task_function));
        TaskScreens.awaitReplies();
        List<JsonObject> all = StandIn.requestsTo("/api/CrossCityPickupOrderState/ShareCrossCity");
        // Taking the last request instead of the first keeps an earlier press from being read
        // again.
        return TaskScreens.body(all.get(all.size() - 1));
    }

    @Test
    public void theTripGoesFromPickUpToArrival() {
        // as the main screen opens it: with the trip as extra "Data"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), interCityDetailActivity.class);
        // TaskScreens.trip supplies the Trips object for PO3002 that the extra carries.
        intent.putExtra("Data", TaskScreens.trip("PO3002"));
        screen = TaskScreens.open(interCityDetailActivity.class, intent);
        TaskScreens.awaitReplies();

        // Before any press the button offers to confirm dispatch.
        assertEquals(screen.getString(R.string.affirm_dispatch_car), TaskScreens.functionText(screen));
        JsonObject sent = press();
        assertEquals("PO3002", sent.get("POID").getAsString());
        assertEquals("B3003", sent.get("BookingID").getAsString());
        assertEquals(0, sent.get("EventType").getAsInt());
        // After event 0 the button names the passenger by "3456".
        assertEquals(screen.getString(R.string.received_the_passengers) + "3456", TaskScreens.functionText(screen));
        assertEquals(1, press().get("EventType").getAsInt());
        assertEquals(screen.getString(R.string.arrived_passenger) + "3456" + screen.getString(R.string.destination), TaskScreens.functionText(screen));
        assertEquals(2, press().get("EventType").getAsInt());
        // Event 2 must also mark the trip Completed on the server, not only change the screen.
        assertEquals("Completed", TaskScreens.serverTrip("PO3002").get("OrderStatus").getAsString());
        assertEquals(screen.getString(R.string.trip_ended), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theWebPageOpensItByPoidAndACancelledTripCloses() {
        // The value is JSON text, hence the inner quotes; this test relies on entry 7 of the trips
        // being PO3002.
        StandIn.set("trips.7.OrderStatus", "\"Cancel\"");
        // as the web bridge opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), interCityDetailActivity.class);
        intent.putExtra("interCityPoid", "PO3002");
        screen = TaskScreens.open(interCityDetailActivity.class, intent);
        TaskScreens.awaitReplies();
        // With only a poid the screen fetches the detail itself, sending it as the lowercase query
        // parameter "poid".
        assertEquals("PO3002", StandIn.requestsTo("/api/driverorder/GetOrderDetail").get(0).getAsJsonObject("query").get("poid").getAsString());
        assertEquals(screen.getString(R.string.trip_cancel), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        assertTrue(screen.isFinishing());
    }
}
