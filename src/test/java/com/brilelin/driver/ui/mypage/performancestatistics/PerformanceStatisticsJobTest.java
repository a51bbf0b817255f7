/*
 * Robolectric test of PerformanceStatisticsActivity's monthly figures. It gives StandIn five
 * completed trips for two drivers, opens the screen under two logins in turn, and reads the sums
 * from the visible texts. Under one login the screen asks GetPrivateCarStatNew; under the default
 * login it asks GetShareCarStatNew. In both cases the request's Type follows the selected
 * trip-type tab. Tabs are switched by clicking the parent of the TextView titled enter_port, and
 * the Type of the newest logged request is checked after each switch.
 */
package com.brilelin.driver.ui.mypage.performancestatistics;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** §12 PerformanceStatisticsActivity: the special-car page (ServiceType 2) and the share-car page show this month's figures per trip type. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceStatisticsJobTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        // StandIn's data and logged requests and the app's static state are cleared before each
        // test.
        StandIn.reset();
        AppDriver.forgetStaticState();
    }

    /**
     * Builds one completed trip; the POID joins did, serviceType, tripType and seats, e.g. "D1003"
     * + 2 + 1 + 1 gives "D1003211". Every trip starts one hour after the month's first
     * millisecond.
     */
    private static JsonObject record(String did, int serviceType, int tripType, int seats, int free, double paid, double income, double award) {
        JsonObject r = new JsonObject();
        r.addProperty("DriverDID", did);
        r.addProperty("POID", did + serviceType + tripType + seats);
        r.addProperty("ServiceType", serviceType);
        r.addProperty("TripType", tripType);
        r.addProperty("StartDate", DateTimeUtils.getInstance().getFirstDayOfMonth() + 3600000L);
        r.addProperty("SeatNum", seats);
        r.addProperty("FreeSeatNum", free);
        r.addProperty("PaidPrice", paid);
        r.addProperty("DriverIncome", income);
        r.addProperty("ExtraAword", award);
        r.addProperty("OrderStatus", "Completed");
        return r;
    }

    /**
     * Depth-first search from root for the first TextView whose text equals title; it returns that
     * view's parent, which is what gets clicked as the tab, or null when no text matches.
     */
    private static View tab(View root, String title) {
        if (root instanceof TextView && title.equals(((TextView) root).getText().toString())) return (View) root.getParent();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = tab(((ViewGroup) root).getChildAt(i), title);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static List<JsonObject> asked(String path) {
        return StandIn.requestsTo(path);
    }

    private static JsonObject body(JsonObject request) {
        // Logged requests carry the body as a string, which is parsed here into JSON.
        return JsonParser.parseString(request.get("body").getAsString()).getAsJsonObject();
    }

    private static PerformanceStatisticsActivity open() {
        return Robolectric.buildActivity(PerformanceStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PerformanceStatisticsActivity.class)).setup().get();
    }

    @Test
    public void specialAndShareCarPagesShowTheMonthPerTripType() {
        JsonArray records = new JsonArray();
        // D1003 gets three ServiceType 2 trips: TripType 1 paying 100 and 50.5, and TripType 2
        // paying 70. D1001 gets two ServiceType 1 trips: TripType 1 with 3 seats and 1 free, and
        // TripType 2 with 2 seats.
        records.add(record("D1003", 2, 1, 1, 0, 100, 80, 5));
        records.add(record("D1003", 2, 1, 1, 0, 50.5, 40.4, 0));
        records.add(record("D1003", 2, 2, 1, 0, 70, 56, 0));
        records.add(record("D1001", 1, 1, 3, 1, 90, 72, 0));
        records.add(record("D1001", 1, 2, 2, 0, 60, 48, 0));
        StandIn.set("completedRecords", records.toString());
        StandIn.set("trips", "[]");
        String special = "/api/Driver/DriverStat/GetPrivateCarStatNew", share = "/api/Driver/DriverStat/GetShareCarStatNew";

        // Under this login the screen shows D1003's special-car figures, fetched through
        // GetPrivateCarStatNew.
        AppDriver.storeLogin("13900139000", "b654321");
        PerformanceStatisticsActivity screen = open();
        AppDriver.waitUntil("the special-car figures", () -> AppDriver.visibleTexts(screen).contains("150.5元"));
        List<String> texts = AppDriver.visibleTexts(screen);
        // TripType 1 sums: 2 orders, income 80 + 40.4 = 120.4 and award 5 + 0 = 5.0, shown with 单
        // and 元.
        assertTrue(texts.toString(), texts.contains("2单") && texts.contains("120.4元") && texts.contains("5.0元"));
        JsonObject first = body(asked(special).get(0));
        // Month is sent as the month's first millisecond, as a number, and Type 1 is sent for the
        // first tab.
        assertEquals(DateTimeUtils.getInstance().getFirstDayOfMonth(), first.get("Month").getAsLong());
        assertEquals(1, first.get("Type").getAsInt());

        // The enter_port tab switches to TripType 2, which holds one order paying 70.0.
        AppDriver.click(tab(screen.findViewById(R.id.tl_performance_statistics), screen.getString(R.string.enter_port)));
        AppDriver.waitUntil("the other trip type", () -> AppDriver.visibleTexts(screen).contains("70.0元"));
        assertEquals(2, body(asked(special).get(asked(special).size() - 1)).get("Type").getAsInt());
        assertTrue(AppDriver.visibleTexts(screen).contains("1单"));

        // Static state is cleared and the default login stored before reopening, so the second
        // screen shows D1001's share-car figures.
        AppDriver.forgetStaticState();
        AppDriver.storeLogin();
        PerformanceStatisticsActivity shareScreen = open();
        AppDriver.waitUntil("the share-car figures", () -> AppDriver.visibleTexts(shareScreen).contains("90.0元"));
        texts = AppDriver.visibleTexts(shareScreen);
        // 3人 and 1人 match the TripType 1 trip's SeatNum 3 and FreeSeatNum 1.
        assertTrue(texts.toString(), texts.contains("3人") && texts.contains("1人"));
        assertEquals(1, body(asked(share).get(0)).get("Type").getAsInt());
        AppDriver.click(tab(shareScreen.findViewById(R.id.tl_performance_statistics), shareScreen.getString(R.string.enter_port)));
        // On the enter_port tab the TripType 2 share trip paying 60.0 is shown, and the newest
        // share request carries Type 2.
        AppDriver.waitUntil("the other trip type", () -> AppDriver.visibleTexts(shareScreen).contains("60.0元"));
        assertEquals(2, body(asked(share).get(asked(share).size() - 1)).get("Type").getAsInt());
    }
}
