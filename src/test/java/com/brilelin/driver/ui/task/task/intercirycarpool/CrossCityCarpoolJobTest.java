/*
 * Robolectric tests of InterCiryCarpoolActivity on a 360x780dp screen, opened logged in with POID
 * PO3001, against a server started once per class. The first test presses the function button from
 * go_trip through confirm_arrive and checks the recorded queries, the server's stored trip status
 * and the closing dialog. The second test checks the intents started by the scan and alarm
 * entries, a reload triggered by a "refresh_city_trask" event, and the call dialog opened from a
 * booking's phone number.
 */
package com.brilelin.driver.ui.task.task.intercirycarpool;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.TaskScreens;
import com.brilelin.driver.ui.task.alarm.AlarmActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cross-city carpool trip: departure, arrival, and its scan, alarm and phone entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CrossCityCarpoolJobTest {

    private InterCiryCarpoolActivity screen;

    /**
     * Runs once before the tests so that open() can reach the server.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void open() {
        TaskScreens.loggedIn();
        // as the main screen opens it for a cross-city carpool: by POID
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterCiryCarpoolActivity.class);
        intent.putExtra("POID", "PO3001");
        screen = TaskScreens.open(InterCiryCarpoolActivity.class, intent);
        // The route text and button label are read right after this, so the trip detail must
        // already be answered.
        TaskScreens.awaitReplies();
    }

    @Test
    public void theTripDepartsAndArrives() {
        // The route shown comes from the served trip PO3001.
        assertEquals("成都东站→重庆解放碑", ((TextView) screen.findViewById(R.id.tv_trip)).getText().toString());
        assertEquals(screen.getString(R.string.go_trip), TaskScreens.functionText(screen));
        TaskScreens.pressFunction(screen);
        assertEquals("PO3001", TaskScreens.lastQuery("DriverSendOffCar").get("poid").getAsString());
        // The send-off covers the whole trip, so the query has a poid but no bookingid key at all.
        assertFalse(TaskScreens.lastQuery("DriverSendOffCar").has("bookingid"));
        assertEquals(screen.getString(R.string.confirm_arrive), TaskScreens.functionText(screen));
        TaskScreens.pressFunction(screen);
        assertEquals("PO3001", TaskScreens.lastQuery("DriverConfirmArrive").get("poid").getAsString());
        // The server's own record is checked as well as the screen, so arriving must have changed
        // the stored status.
        assertEquals("Completed", TaskScreens.serverTrip("PO3001").get("OrderStatus").getAsString());
        assertEquals(screen.getString(R.string.trip_ended), TaskScreens.dialogText());
        // Answering the trip-ended dialog positively is what finishes the screen.
        TaskScreens.answerDialog(true);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void scanAlarmAndPhoneEntriesOpenTheirScreens() {
        Intent scan = TaskScreens.scanWithCamera(screen);
        // A default of 0 makes a missing JUMP_FROM extra fail the check instead of passing by
        // chance.
        assertEquals(2, scan.getIntExtra("JUMP_FROM", 0));
        assertEquals("PO3001", scan.getStringExtra("POID"));

        // a passenger added by scan reloads the trip
        int loads = StandIn.requestsTo("/api/driverorder/GetOrderDetail").size();
        // The tag is spelled "refresh_city_trask"; a post with the correctly spelled word would
        // not cause the extra load this test counts.
        EventBus.getDefault().post("PO3001", "refresh_city_trask");
        TaskScreens.awaitReplies();
        assertEquals(loads + 1, StandIn.requestsTo("/api/driverorder/GetOrderDetail").size());

        AppDriver.click(screen.findViewById(R.id.iv_alarm));
        // The alarm entry starts AlarmActivity, passing on the trip's POID.
        Intent alarm = AppDriver.nextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals("PO3001", alarm.getStringExtra("POID"));

        // the booking list opens from its title; a passenger's phone offers to call
        AppDriver.click(screen.findViewById(R.id.rl_function));
        RecyclerView list = screen.findViewById(R.id.rv_booking);
        // The first booking row's phone view is touched, and the dialog shows that booking's
        // number from the served trip.
        TaskScreens.touch(screen, TaskScreens.row(list, 0).findViewById(R.id.tv_phone));
        assertEquals("是否拨打电话 13628001234?", TaskScreens.dialogText());
    }
}
