/*
 * Robolectric tests that drive TaskActivity against a server that StandIn starts once per class
 * and that records each request. Each test starts logged in. open() builds the screen from an
 * intent carrying a parsed push, and the first test then posts EventBus events tagged
 * "task_refresh" and "task_refresh_getui". It checks the function button's label and the queries
 * the server recorded. The second test builds its own screen and counts threads running
 * TaskActivity's inner classes to show its watcher ends with the screen.
 */
package com.brilelin.driver.ui.task.task;

import android.content.Intent;

import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.TaskScreens;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

import java.util.Arrays;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The old combined task screen, opened as the old MQTT service's notification opens it. It
 * loads no trip by itself; a refresh event loads one, and its button then moves the trip on.
 */
@RunWith(RobolectricTestRunner.class)
public class OldTaskScreenJobTest {

    private TaskActivity screen;

    /**
     * Runs once before any test, so the server is up before open() makes its first request.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void open() {
        TaskScreens.loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The push has type 1230 for PO1001, the same type the first test later posts to reload a
        // trip.
        intent.putExtra("getuiMessage", push(1230, "PO1001"));
        screen = TaskScreens.open(TaskActivity.class, intent);
        // Waiting here means any startup requests have already been answered, so the zero-count
        // check in the test is meaningful.
        TaskScreens.awaitReplies();
    }

    private static TransparentMessageEntity push(int type, String poid) {
        // The JSON is built by concatenation, so poid must contain no quote or backslash; for
        // example, push(1280, "PO1002") gives Type 1280 with Data.POID "PO1002".
        return new Gson().fromJson("{\"Type\":" + type + ",\"Message\":\"行程有更新\",\"Data\":{\"POID\":\"" + poid + "\"}}", TransparentMessageEntity.class);
    }

    private void load(String poid) {
        // The POID is posted as a plain String under the "task_refresh" tag, and the wait lets the
        // detail request finish before labels are read.
        EventBus.getDefault().post(poid, "task_refresh");
        TaskScreens.awaitReplies();
    }

    @Test
    public void aRefreshedTripIsMovedOnByItsButton() {
        // No detail request yet proves that opening with a push extra loads no trip.
        assertEquals(0, StandIn.requestsTo("/api/driverorder/GetOrderDetail").size());
        load("PO1001");
        assertEquals(screen.getString(R.string.affirm_dispatch_car), TaskScreens.functionText(screen));
        TaskScreens.pressFunction(screen);
        assertEquals("PO1001", TaskScreens.lastQuery("DriverSendOffCar").get("poid").getAsString());
        // After the send-off, the label joins two string resources around a number that comes from
        // the served trip.
        assertEquals(screen.getString(R.string.arrived_passenger) + "4567" + screen.getString(R.string.destination), TaskScreens.functionText(screen));

        // The same screen loads a second trip, and its label follows that trip's state rather than
        // the first one's.
        load("PO1002");
        assertEquals(screen.getString(R.string.affirm_work_plan), TaskScreens.functionText(screen));
        TaskScreens.pressFunction(screen);
        assertEquals("PO1002", TaskScreens.lastQuery("DriverAcceptOrder").get("poid").getAsString());
        assertEquals(screen.getString(R.string.to_the_passengers) + "1234" + screen.getString(R.string.pick_up_point), TaskScreens.functionText(screen));

        // a push about this trip reloads it; a reassignment push closes the screen
        int loads = StandIn.requestsTo("/api/driverorder/GetOrderDetail").size();
        // Counting just before the post makes the check independent of the earlier loads: a type
        // 1230 push for the shown trip adds exactly one detail request.
        EventBus.getDefault().post(push(1230, "PO1002"), "task_refresh_getui");
        TaskScreens.awaitReplies();
        assertEquals(loads + 1, StandIn.requestsTo("/api/driverorder/GetOrderDetail").size());
        EventBus.getDefault().post(push(1280, "PO1002"), "task_refresh_getui");
        // This is checked without awaitReplies, so the screen must finish while the type 1280
        // event is being delivered.
        assertTrue(screen.isFinishing());
    }

    /** Threads running code of this screen's inner classes. */
    private static long watchers() {
        // A thread counts once if any frame in its stack belongs to a class named TaskActivity$…;
        // five such frames on one thread still count as 1.
        return Thread.getAllStackTraces().values().stream()
                .filter(st -> Arrays.stream(st).anyMatch(f -> f.getClassName().startsWith(TaskActivity.class.getName() + "$")))
                .count();
    }

    @Test
    public void theWatcherOfAConfirmedTripEndsWithTheScreen() {
        // pickup in 75 minutes: the switch to high-frequency tracing is 45 minutes away
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class).putExtra("Data", TaskScreens.trip("PO2002"));
        // setup() takes the activity through create, start and resume, with the trip passed in the
        // "Data" extra.
        ActivityController<TaskActivity> trip = Robolectric.buildActivity(TaskActivity.class, intent).setup();
        AppDriver.waitUntil("the watcher", () -> watchers() == 1);
        // Destroying the activity must end the watcher thread, so the next wait expects zero.
        trip.pause().stop().destroy();
        AppDriver.waitUntil("the watcher's end", () -> watchers() == 0);
    }
}
