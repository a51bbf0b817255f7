/*
 * Tests the seat-reduction screen, which is opened with a booking id under "BID" and a seat count
 * under "total_seat". open waits until the free-passenger list has rows, so tests can tap them at
 * once. The first test selects one passenger and confirms. It then checks the FreeSeatReduction
 * body, the free seats left on the server and the single "reduce_seat_num" event collected by
 * onReduced. The second selects two passengers with total_seat 2, and confirming the resulting
 * cancel prompt starts CancelActivity without sending any reduction.
 */
package com.brilelin.driver.ui.task.reduceseat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.brilelin.driver.R;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.TaskScreens;
import com.brilelin.driver.ui.task.cancel.CancelActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reducing a booking's free seats, and the offer to cancel it when no seat stays. */
@RunWith(RobolectricTestRunner.class)
public class ReduceSeatJobTest {

    /**
     * Collects every count posted under "reduce_seat_num"; one list per test instance.
     */
    private final List<Integer> reduced = new ArrayList<>();

    @Subscriber(tag = "reduce_seat_num")
    public void onReduced(Integer count) {
        reduced.add(count);
    }

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void login() {
        TaskScreens.loggedIn();
        // Registered after login, so events posted once the screen acts reach onReduced.
        EventBus.getDefault().register(this);
    }

    /** As the carpool screen's per-booking popup opens it. */
    private ReduceSeatActivity open(String bookingId, int totalSeats) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReduceSeatActivity.class);
        Bundle extras = new Bundle();
        extras.putString("BID", bookingId);
        extras.putInt("total_seat", totalSeats);
        intent.putExtras(extras);
        ReduceSeatActivity screen = TaskScreens.open(ReduceSeatActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Polls until the adapter has rows, using the text as the failure description.
        AppDriver.waitUntil("the free passengers", () -> list.getAdapter().getItemCount() > 0);
        return screen;
    }

    @Test
    public void reducingAFreeSeatSendsThePassengerAndRefreshesTheTrip() {
        ReduceSeatActivity screen = open("B1001", 2);
        // This request uses the key BookingId, while the reduction below uses BookingID.
        assertEquals("B1001", TaskScreens.body(StandIn.requestsTo("/api/driverorder/GetFreePassenger").get(0)).get("BookingId").getAsString());
        AppDriver.click(TaskScreens.row(screen.findViewById(R.id.recyclerView), 0));
        AppDriver.click(screen.findViewById(R.id.tv_confirm));
        // Waits for the screen to finish instead of only for replies, since finishing follows the
        // reduction reply.
        AppDriver.waitUntil("the screen to close", screen::isFinishing);

        JsonObject sent = TaskScreens.body(StandIn.requestsTo("/api/driverorder/FreeSeatReduction").get(0));
        assertEquals("B1001", sent.get("BookingID").getAsString());
        // PassengerIDs holds the ids of the selected rows, here only FP1001.
        assertEquals("[\"FP1001\"]", sent.get("PassengerIDs").toString());
        // After the reduction the booking's TotalFreeSeatNum on trip PO1001 is 0.
        assertEquals(0, TaskScreens.serverTrip("PO1001").getAsJsonArray("Bookings").get(0).getAsJsonObject().get("TotalFreeSeatNum").getAsInt());
        // Exactly one event with count 1 is posted.
        assertEquals("[1]", reduced.toString());
    }

    @Test
    public void takingEverySeatOffersToCancelTheBooking() {
        // Gives B1001 two free passengers so both seats can be selected; the value is JSON text.
        StandIn.set("trips.3.Bookings.0.FreePassengers",
                "[{\"ID\":\"FP1001\",\"IDCardNo\":\"51010420150602001X\",\"IsDeleted\":false},{\"ID\":\"FP1002\",\"IDCardNo\":\"510104201203050021\",\"IsDeleted\":false}]");
        ReduceSeatActivity screen = open("B1001", 2);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppDriver.click(TaskScreens.row(list, 0));
        // Selecting one of two seats shows no dialog yet.
        assertEquals(null, TaskScreens.dialogText());
        AppDriver.click(TaskScreens.row(list, 1));
        // Selecting as many passengers as total_seat brings up the cancel prompt.
        assertEquals(screen.getString(R.string.cancel_msg), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);

        Intent cancel = AppDriver.nextStartedActivity();
        assertEquals(CancelActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("B1001", cancel.getStringExtra("BID"));
        assertTrue(screen.isFinishing());
        // Taking the cancel path sends no reduction request.
        assertEquals(0, StandIn.requestsTo("/api/driverorder/FreeSeatReduction").size());
    }
}
