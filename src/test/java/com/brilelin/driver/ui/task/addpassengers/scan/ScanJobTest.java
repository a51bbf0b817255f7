/*
 * Tests ScanActivity, the QR scanner that adds a passenger's scanned order, and supplies helpers
 * that the other scan tests reuse. The JUMP_FROM extra chooses the path: from the main screen the
 * scanner loads the share list, asks the trip type, then either adds to a trip, offers a trip
 * choice or starts a new trip; from a trip screen it adds to that trip's POID. Results are checked
 * through the requests StandIn logged, the server's stored trips, the screens started, toasts, and
 * posts recorded by Posts on the default EventBus.
 */
package com.brilelin.driver.ui.task.addpassengers.scan;

import android.content.Intent;

import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.addTask.AddTaskActivity;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.brilelin.driver.ui.task.driverpayorder.payorder.PayOrderActivity;
import com.brilelin.driver.ui.task.task.intercirycarpool.InterCiryCarpoolActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Scanning a passenger's order code adds the booking and opens the screen its trip needs. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobTest {

    /**
     * Order numbers the server knows: a cross-city order, an unpaid airport order, and one it
     * refuses as cancelled.
     */
    public static final String CROSS_CITY = "DD202406150508", AIRPORT_UNPAID = "DD202406150509", CANCELLED = "DD202406150507";
    /**
     * Request paths whose logged bodies the tests read back.
     */
    public static final String SHARE_LIST = "/api/PickupOrderList/GetAppPickupOrdersShareList",
            TRIP_TYPE = "/api/ShareDirect/GetBookingTripType", ADD_BY_SCAN = "/api/Booking/DriverAddBookingByScan";

    /** Records the event-bus posts the scan flow makes to the trip screens. */
    public static class Posts {
        /**
         * Each list gains the POID of every post on its tag, in arrival order; each test registers
         * an instance of its own.
         */
        public final List<String> driverAddBid = new ArrayList<>(), refreshCity = new ArrayList<>();

        @Subscriber(tag = "driverAddBid")
        public void added(String poid) {
            driverAddBid.add(poid);
        }

        /**
         * The tag must match the app's posts exactly as spelled.
         */
        @Subscriber(tag = "refresh_city_trask")
        public void city(String poid) {
            refreshCity.add(poid);
        }
    }

    private final Posts posts = new Posts();

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        AppDriver.storeLogin();
        // A new Posts is made for each test instance, so its lists start empty.
        EventBus.getDefault().register(posts);
    }

    /** Opens the scan screen with the intent its caller builds (the main screen: no extras). */
    public static ScanActivity open(int jumpFrom, String poid) {
        // Mode 0, the main screen, sends no extras; any other mode sends JUMP_FROM together with
        // the trip's POID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class);
        if (jumpFrom != 0) {
            intent.putExtra("JUMP_FROM", jumpFrom);
            intent.putExtra("POID", poid);
        }
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    /** Waits until the screen has the driver's open shared trips (else a scan would look its type up twice). */
    public static void shareListLoaded(ScanActivity scan) {
        // Reads the screen's isPickupOrderListSuccess field through AppDriver.field and waits
        // until it is true.
        AppDriver.waitUntil("the share list", () -> (Boolean) AppDriver.field(scan, "isPickupOrderListSuccess"));
    }

    public static void scan(ScanActivity scan, String code) {
        // Feeds the code straight to the scanner view's result callback, as if the camera had
        // decoded it; the callback must return true.
        assertTrue("scanning", ((QRCodeView) scan.findViewById(R.id.zbarview)).onScanResult(code));
    }

    public static JsonObject body(JsonObject request) {
        // The request log keeps each body as a JSON string, so it is parsed again here.
        return JsonParser.parseString(request.get("body").getAsString()).getAsJsonObject();
    }

    public static JsonObject lastBody(String path) {
        // Throws an index error if the path was never requested, since the last entry of an empty
        // list is read.
        List<JsonObject> l = StandIn.requestsTo(path);
        return body(l.get(l.size() - 1));
    }

    /** Makes the driver's only open shared trip busy, so the share list comes back empty. */
    public static void noOpenSharedTrip() {
        // The index tracks the array position so StandIn.set can address the trip by a dotted
        // path; the status is passed as JSON text, hence the inner quotes.
        int i = 0;
        for (JsonElement t : StandIn.state().getAsJsonArray("trips")) {
            if ("PO1001".equals(t.getAsJsonObject().get("POID").getAsString())) StandIn.set("trips." + i + ".OrderStatus", "\"InHand\"");
            i++;
        }
    }

    public static JsonObject trip(String poid) {
        for (JsonElement t : StandIn.state().getAsJsonArray("trips")) {
            if (poid.equals(t.getAsJsonObject().get("POID").getAsString())) return t.getAsJsonObject();
        }
        return null;
    }

    public static String startedClass(Intent intent) {
        // Returns null when no screen was started, so assertions compare against null instead of
        // throwing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void scanningACrossCityOrderOnTheMainScreenAddsItToItsTripAndOpensIt() {
        ScanActivity scan = open(0, null);
        shareListLoaded(scan);
        scan(scan, CROSS_CITY);
        AppDriver.waitUntil("the scan screen to close", scan::isFinishing);

        // From the main screen both the type look-up and the add carry the order number; the add
        // names no trip, so its POID is JSON null.
        assertEquals(CROSS_CITY, lastBody(TRIP_TYPE).get("OrderNo").getAsString());
        JsonObject add = lastBody(ADD_BY_SCAN);
        assertEquals(CROSS_CITY, add.get("OrderNo").getAsString());
        assertTrue("a cross-city order names no trip", add.get("POID").isJsonNull());
        Intent next = AppDriver.nextStartedActivity();
        // The server put the booking in PO3001, and that cross-city trip opens with its POID.
        assertEquals(InterCiryCarpoolActivity.class.getName(), startedClass(next));
        assertEquals("PO3001", next.getStringExtra("POID"));
        assertTrue(trip("PO3001").get("Bookings").toString().contains("\"B5008\""));
        assertNull(AppDriver.nextStartedActivity());
    }

    @Test
    public void aTripScreenAddsTheScannedOrderStraightToItsTrip() {
        // from the carpool detail (JUMP_FROM 1): no share list, no trip-type look-up
        ScanActivity scan = open(1, "PO1001");
        // A trip screen skips the share list and the trip-type look-up and sends its own POID with
        // the add.
        scan(scan, AIRPORT_UNPAID);
        AppDriver.waitUntil("the scan screen to close", scan::isFinishing);
        assertEquals(0, StandIn.requestsTo(SHARE_LIST).size());
        assertEquals(0, StandIn.requestsTo(TRIP_TYPE).size());
        assertEquals("PO1001", lastBody(ADD_BY_SCAN).get("POID").getAsString());
        assertEquals(scan.getString(R.string.successfully_adding_passengers_hint) + "1名", ShadowToast.getTextOfLatestToast());
        // driverAddBid is posted with PO1001 so the detail reloads.
        AppDriver.waitUntil("the detail told", () -> posts.driverAddBid.contains("PO1001"));
        Intent pay = AppDriver.nextStartedActivity();
        assertEquals("an unpaid booking goes to payment", PayOrderActivity.class.getName(), startedClass(pay));
        Bookings booking = (Bookings) pay.getSerializableExtra("order_detail");
        assertEquals("B5009", booking.getBookingID());
        // The unpaid booking travels to payment with its not-paid price of 45 and servers_type 1.
        assertEquals(45.0, booking.getNotPaidPrice(), 0.001);
        assertEquals(1, pay.getIntExtra("servers_type", 0));
        assertNull(AppDriver.nextStartedActivity());

        // from the cross-city screen (JUMP_FROM 2): it is told, nothing opens
        ScanActivity city = open(2, "PO3001");
        // Opened with JUMP_FROM 2, the scanner posts refresh_city_trask for PO3001 and starts no
        // screen.
        scan(city, CROSS_CITY);
        AppDriver.waitUntil("the scan screen to close", city::isFinishing);
        assertEquals("PO3001", lastBody(ADD_BY_SCAN).get("POID").getAsString());
        AppDriver.waitUntil("the cross-city screen told", () -> posts.refreshCity.contains("PO3001"));
        assertNull(AppDriver.nextStartedActivity());
    }

    @Test
    public void theMainScreenOffersTheOpenSharedTripsElseStartsATrip() {
        ScanActivity scan = open(0, null);
        shareListLoaded(scan);
        scan(scan, AIRPORT_UNPAID);
        AppDriver.waitUntil("the scan screen to close", scan::isFinishing);
        Intent choose = AppDriver.nextStartedActivity();
        assertEquals(AddTaskActivity.class.getName(), startedClass(choose));
        // The choice screen gets the scanned code and the share list as JSON text that contains
        // PO1001; nothing is added until a trip is picked.
        assertEquals(AIRPORT_UNPAID, choose.getStringExtra(ScanActivity.INTENT_SCAN_RESULT));
        assertTrue(choose.getStringExtra(ScanActivity.INTENT_ENTITY_LIST).contains("\"POID\":\"PO1001\""));
        assertEquals("nothing is added before a trip is chosen", 0, StandIn.requestsTo(ADD_BY_SCAN).size());

        // With PO1001 busy the list is empty, so the same scan now starts a new trip at once.
        noOpenSharedTrip();
        ScanActivity again = open(0, null);
        shareListLoaded(again);
        scan(again, AIRPORT_UNPAID);
        AppDriver.waitUntil("the scan screen to close", again::isFinishing);
        assertEquals("a new trip", "", lastBody(ADD_BY_SCAN).get("POID").getAsString());
        // (the latest started screen comes first) the trip's detail opens, and payment over it
        assertEquals(PayOrderActivity.class.getName(), startedClass(AppDriver.nextStartedActivity()));
        Intent detail = AppDriver.nextStartedActivity();
        assertEquals(CarpoolDetailActivity.class.getName(), startedClass(detail));
        assertEquals(99, detail.getIntExtra("servers_type", 0));
        String poid = detail.getStringExtra("POID");
        // The new trip's POID is made by the server; it only has to start with PO and differ from
        // PO1001.
        assertTrue(poid.startsWith("PO") && !poid.equals("PO1001"));
        assertTrue(trip(poid).get("Bookings").toString().contains("\"B5009\""));
    }

    @Test
    public void aRefusedOrderShowsTheServersMessageAndScansAgain() {
        ScanActivity scan = open(1, "PO1001");
        scan(scan, CANCELLED);
        // The toast shows the server's own message; the screen stays open and goes back to
        // spotting so the driver can scan again, and no trip screen is told.
        AppDriver.waitUntil("the server's answer", () -> "该订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scan.isFinishing());
        assertTrue("scanning again", ((QRCodeView) scan.findViewById(R.id.zbarview)).isSpotting());
        assertNull(AppDriver.nextStartedActivity());
        assertTrue(posts.driverAddBid.isEmpty());
    }
}
