/*
 * Checks the cancel screen for one booking, opened with BID and type 111 as extras. It loads the
 * reasons through the CancelBooking endpoint and refuses to send when none is ticked. Otherwise it
 * posts the ticked codes, refreshes the trip and closes. The test instance registers with EventBus
 * in login, so onRefresh collects every task_refresh posted during a test.
 */
package com.brilelin.driver.ui.task.cancel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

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
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Cancelling a booking with the reasons the server offers. */
@RunWith(RobolectricTestRunner.class)
public class CancelJobTest {

    /**
     * Filled by onRefresh. The first test expects exactly one entry, an empty string.
     */
    private final List<String> refreshes = new ArrayList<>();

    @Subscriber(tag = "task_refresh")
    public void onRefresh(String poid) {
        refreshes.add(poid);
    }

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void login() {
        TaskScreens.loggedIn();
        // Registers after login and before any screen opens, so a refresh posted by the screen is
        // caught.
        EventBus.getDefault().register(this);
    }

    /** As the carpool screen's per-booking popup opens it. */
    private CancelActivity open(String bookingId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelActivity.class);
        Bundle extras = new Bundle();
        extras.putString("BID", bookingId);
        // 111 is the same type the carpool screen's cancel action passes to CancelActivity.
        extras.putInt("type", 111);
        intent.putExtras(extras);
        return TaskScreens.open(CancelActivity.class, intent);
    }

    @Test
    public void cancellingSendsTheTickedReasonsAndRefreshesTheTrip() {
        CancelActivity screen = open("B1002");
        RecyclerView reasons = screen.findViewById(R.id.recyclerView);
        // The reasons arrive after opening. Waiting for an adapter count of five also ensures the
        // loading request to CancelBooking is recorded, which the next line reads.
        AppDriver.waitUntil("the reasons", () -> reasons.getAdapter().getItemCount() == 5);
        assertEquals("B1002", StandIn.requestsTo("/api/Booking/CancelBooking").get(0).getAsJsonObject("query").get("bookingId").getAsString());

        // none ticked: a hint, nothing sent
        AppDriver.click(screen.findViewById(R.id.tv_cancel));
        assertEquals(screen.getString(R.string.cancel_reason_hint), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        // Still one request, the one that loaded the reasons: the hint stopped any send.
        assertEquals(1, StandIn.requestsTo("/api/Booking/CancelBooking").size());

        // tick two, untick one
        AppDriver.click(TaskScreens.row(reasons, 1));
        AppDriver.click(TaskScreens.row(reasons, 3));
        // Clicking row 1 a second time unticks it, so only row 3's code, C04, is sent.
        AppDriver.click(TaskScreens.row(reasons, 1));
        AppDriver.click(screen.findViewById(R.id.tv_cancel));
        AppDriver.waitUntil("the screen to close", screen::isFinishing);

        JsonObject post = StandIn.requestsTo("/api/Booking/CancelBooking").get(1);
        assertEquals("POST", post.get("method").getAsString());
        assertEquals("B1002", post.getAsJsonObject("query").get("bookingId").getAsString());
        // Compared as JSON text, so the array must hold exactly this one code.
        assertEquals("[\"C04\"]", TaskScreens.body(post).get("ReasonCodes").toString());
        // On the server, booking index 1 of PO1001 is B1002, now with Status Cancel.
        assertEquals("Cancel", TaskScreens.serverTrip("PO1001").getAsJsonArray("Bookings").get(1).getAsJsonObject().get("Status").getAsString());
        assertEquals(1, refreshes.size());
        assertEquals("", refreshes.get(0));
    }

    @Test
    public void aBookingThatCannotBeCancelledSaysWhyAndCloses() {
        CancelActivity screen = open("B2004");
        // For B2004 the server refuses, and its message appears in a dialog. The screen stays open
        // until that dialog is dismissed.
        AppDriver.waitUntil("the server's refusal", () -> TaskScreens.dialogText() != null);
        assertEquals("订单已完成，无法取消", TaskScreens.dialogText());
        assertFalse(screen.isFinishing());
        TaskScreens.answerDialog(true);
        assertTrue(screen.isFinishing());
    }
}
