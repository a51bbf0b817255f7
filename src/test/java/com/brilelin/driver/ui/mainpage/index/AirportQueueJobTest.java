package com.brilelin.driver.ui.mainpage.index;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;

import com.brilelin.driver.R;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Entering and leaving the airport queue from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class AirportQueueJobTest {

    /**
     * The path whose requests both tests count and read from the server's log.
     */
    private static final String ENTER = "/api/EnterPort/DriverEnterPort";

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        IndexScreen.forgetDriverState();
        StandIn.set("drivers.0.LoginState", "2");
        AppDriver.storeLogin();
    }

    @After
    public void end() {
        IndexScreen.cleanUp();
    }

    private static boolean queued() {
        for (JsonElement e : StandIn.state().getAsJsonArray("enterPortQueue")) {
            // Entries without a DID field are skipped rather than read.
            if (e.getAsJsonObject().has("DID") && "D1001".equals(e.getAsJsonObject().get("DID").getAsString())) return true;
        }
        return false;
    }

    private static IndexActivity openQueue() {
        IndexActivity a = IndexScreen.open();
        // The panel is ready once its title shows the five seeded entries.
        AppDriver.waitUntil("the queue panel", () -> "目前入港排队（5人）".equals(IndexScreen.text(a, R.id.tv_port_title)));
        return a;
    }

    private static void gps(boolean on) {
        shadowOf((LocationManager) IndexScreen.app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    @Test
    public void enteringSendsThePositionAndLeavingTakesTheDriverOut() {
        gps(true);
        IndexActivity a = openQueue();

        AppDriver.click(a.findViewById(R.id.tv_port_way));
        AppDriver.waitUntil("the place in the queue", () -> "离港".equals(IndexScreen.text(a, R.id.tv_port_way)));
        // The request log keeps the body as text, so it is parsed here. Lat and Lng must match the
        // reported position within 1e-6.
        JsonObject at = JsonParser.parseString(StandIn.requestsTo(ENTER).get(0).get("body").getAsString()).getAsJsonObject();
        assertEquals(30.5728, at.get("Lat").getAsDouble(), 1e-6);
        assertEquals(104.0668, at.get("Lng").getAsDouble(), 1e-6);
        assertEquals(1, at.get("ServiceType").getAsInt());
        assertTrue(queued());
        // Five seeded entries plus the driver give place 6 of 6.
        assertEquals("您已入港，当前排第6/6位", IndexScreen.text(a, R.id.tv_port_title));

        AppDriver.click(a.findViewById(R.id.tv_port_way));
        // Leaving asks for confirmation first; the queue is left only after confirm.
        assertEquals("请确认是否离港", IndexScreen.dialogMessage());
        IndexScreen.confirm();
        AppDriver.waitUntil("the queue without the driver", () -> "入港".equals(IndexScreen.text(a, R.id.tv_port_way)));
        assertEquals(1, StandIn.requestsTo("/api/EnterPort/DelEnterPort").size());
        // Once the driver is out, the title counts the five seeded entries again.
        assertEquals("目前入港排队（5人）", IndexScreen.text(a, R.id.tv_port_title));
        assertTrue(!queued());
    }

    @Test
    public void withoutGpsTheDriverIsSentToTheSettingsAndEntersOnReturn() {
        gps(false);
        IndexActivity a = openQueue();

        AppDriver.click(a.findViewById(R.id.tv_port_way));
        assertEquals("需要开启GPS定位服务，请立即设置", IndexScreen.dialogMessage());
        // With GPS off, no entry request is sent before the settings step.
        assertEquals(0, StandIn.requestsTo(ENTER).size());
        IndexScreen.confirm();
        ShadowActivity.IntentForResult settings;
        do {
            // Other started-for-result intents are skipped until the location-settings one
            // appears.
            settings = shadowOf((Activity) a).getNextStartedActivityForResult();
        } while (!Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(settings.intent.getAction()));
        // Request code 300 is what the return below is matched on.
        assertEquals(300, settings.requestCode);

        // the driver turns GPS on and comes back
        gps(true);
        // Even though the result is RESULT_CANCELED, the entry goes through once GPS is on.
        shadowOf((Activity) a).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        AppDriver.waitUntil("the entry", () -> "离港".equals(IndexScreen.text(a, R.id.tv_port_way)));
        assertTrue(queued());
    }
}
