/*
 * Drives the alarm screen through one run against the StandIn server. The test logs in, seeds the
 * alarm number and opens the screen with the car position and trip id as extras. It then checks
 * the number fetch and the shown position, the report posted on tap, and the dial intent started
 * after the confirm dialog. The assertions read what the server recorded: its requests and its
 * stored alarms.
 */
package com.brilelin.driver.ui.task.alarm;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.brilelin.driver.R;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.TaskScreens;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The emergency alarm: the number is fetched, a tap offers to dial it and reports the alarm. */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Test
    public void alarmDialsTheFetchedNumberAndReportsWhereTheCarIs() {
        TaskScreens.loggedIn();
        // The value is a JSON string literal, hence the inner quotes. Both the dialog text and the
        // tel: URI are later checked against this same number.
        StandIn.set("alarmNumber", "\"12110\"");
        // as the trip screens open it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmActivity.class);
        // This extra is what tv_driver_loc must show as "lat,lng". The report's CurrentPosition is
        // then compared with that shown text rather than recomputed.
        intent.putExtra("car_location", new LatLng(TaskScreens.LAT, TaskScreens.LNG));
        intent.putExtra("POID", "PO2003");
        AlarmActivity screen = TaskScreens.open(AlarmActivity.class, intent);
        TaskScreens.awaitReplies();
        // Exactly one number request is expected after opening, so a repeated load would fail
        // here.
        assertEquals(1, StandIn.requestsTo("/api/SystemConfig/GetAlarmNumber").size());
        TextView where = screen.findViewById(R.id.tv_driver_loc);
        assertEquals(TaskScreens.LAT + "," + TaskScreens.LNG, where.getText().toString());

        AppDriver.click(screen.findViewById(R.id.call_110));
        // The report goes out after the click without blocking, so the test polls until one
        // request is recorded instead of asserting at once.
        AppDriver.waitUntil("the alarm report", () -> StandIn.requestsTo("/api/UserAlarm/DriverAlarm").size() == 1);
        JsonObject report = TaskScreens.body(StandIn.requestsTo("/api/UserAlarm/DriverAlarm").get(0));
        assertEquals("PO2003", report.get("POID").getAsString());
        assertEquals(where.getText().toString(), report.get("CurrentPosition").getAsString());
        // The server's own state must hold one alarm, showing the report was stored and not only
        // received.
        assertEquals(1, StandIn.state().getAsJsonArray("alarms").size());

        // Answering yes must start ACTION_DIAL, which opens the dialer with the number filled in
        // rather than placing the call.
        assertEquals("是否拨打电话 12110?", TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        Intent dial = AppDriver.nextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12110", dial.getDataString());
    }
}
