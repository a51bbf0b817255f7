/*
 * Tests the order pool screen: the request sent for each list load, filtering and sorting from the
 * drawer, paging and refresh, previews, and how each grab result is answered. open starts the
 * screen with the car's position, shownIds reads booking ids from the adapter, and lastListRequest
 * reads the body of the newest list request. Each test instance registers on EventBus, so
 * onPoolSeen collects the "special_num" events. Some tests edit the seeded pool with StandIn.set
 * before or after opening, to make the next server reply differ from what is shown.
 */
package com.brilelin.driver.ui.task.receivespecialorder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.response.DataList;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.TaskScreens;
import com.brilelin.driver.ui.task.basespecialbusiness.BaseSpecialBusinessActivity;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.google.gson.JsonArray;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The order pool: browsing and filtering, previewing an order, grabbing it. */
@RunWith(RobolectricTestRunner.class)
public class OrderPoolJobTest {

    private static final String LIST = "/api/Booking/GetGrabBookingList";
    private static final String GRAB = "/api/PickupOrders/GrobPrivateBooking";
    /**
     * Filled by onPoolSeen; JUnit builds a new instance per test, so each test starts with an
     * empty list.
     */
    private final List<String> poolTimes = new ArrayList<>();
    private ReceiveSpecialOrderActivity screen;
    private RecyclerView list;

    /**
     * The tag must match the one the screen posts with; the payload is a String.
     */
    @Subscriber(tag = "special_num")
    public void onPoolSeen(String currentTime) {
        poolTimes.add(currentTime);
    }

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void login() {
        TaskScreens.loggedIn();
        // Registered after login and before open, so events posted while the screen opens reach
        // onPoolSeen.
        EventBus.getDefault().register(this);
    }

    /** As the main screen opens it: with the car's position. */
    private void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiveSpecialOrderActivity.class);
        // The list and grab requests must echo this position as their coordinates.
        intent.putExtra("car_location", new LatLng(TaskScreens.LAT, TaskScreens.LNG));
        screen = TaskScreens.open(ReceiveSpecialOrderActivity.class, intent);
        // The list is looked up before waiting so lastListRequest and shownIds can be used right
        // after open returns.
        list = screen.findViewById(R.id.rv_order_all);
        TaskScreens.awaitReplies();
    }

    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        for (DataList.Items item : ((SpecialCarOrderAdapter) list.getAdapter()).getData()) ids.add(item.getBookingID());
        return ids;
    }

    private JsonObject lastListRequest() {
        List<JsonObject> all = StandIn.requestsTo(LIST);
        return TaskScreens.body(all.get(all.size() - 1));
    }

    private View drawer(int id) {
        // Row buttons also use the id tv_confirm, so the lookup is limited to the drawer's second
        // child, the filter panel.
        return ((ViewGroup) screen.findViewById(R.id.drawer_layout)).getChildAt(1).findViewById(id);
    }

    private void pick(int grid, int position) {
        GridView g = screen.findViewById(grid);
        // Passes a null view and uses the position as the id, enough to fire the grid's item-click
        // listener.
        g.performItemClick(null, position, position);
    }

    @Test
    public void browsingFiltersAndSortsThePool() {
        open();
        JsonObject first = lastListRequest();
        assertEquals(TaskScreens.LAT, first.get("Latitude").getAsDouble(), 0);
        assertEquals(TaskScreens.LNG, first.get("Longitude").getAsDouble(), 0);
        // The default load sorts by PickupTime "0", with ServiceType 0 and page 1 of 20.
        assertEquals("{\"PickupTime\":\"0\"}", first.get("Sort").toString());
        assertEquals(0, first.get("ServiceType").getAsInt());
        assertEquals(1, first.get("PageIndex").getAsInt());
        assertEquals(20, first.get("PageSize").getAsInt());
        assertEquals("[B5010, B5003, B5001, B5004, B5002]", shownIds().toString());
        // The count text is the number followed by the item_num string, for example "5" plus that
        // suffix.
        assertEquals("5" + screen.getString(R.string.item_num), ((TextView) screen.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals(1, poolTimes.size());

        // filter: special car only, nearest first
        AppDriver.click(screen.findViewById(R.id.tv_fliter));
        // Grid position 1 in each grid is expected to map to ServiceType 2 and to the Mile sort.
        pick(R.id.gv_serivice_type, 1);
        pick(R.id.gv_sort, 1);
        AppDriver.click(drawer(R.id.tv_confirm));
        TaskScreens.awaitReplies();
        assertEquals(2, lastListRequest().get("ServiceType").getAsInt());
        assertEquals("{\"Mile\":\"0\"}", lastListRequest().get("Sort").toString());
        List<DataList.Items> special = ((SpecialCarOrderAdapter) list.getAdapter()).getData();
        // Compared as a sorted set because the display order now follows distance, which the next
        // line checks pair by pair.
        assertEquals("[B5001, B5002, B5010]", new java.util.TreeSet<>(shownIds()).toString());
        assertTrue(special.get(0).getMile() <= special.get(1).getMile() && special.get(1).getMile() <= special.get(2).getMile());
        TextView chip = screen.findViewById(R.id.tv_order_type);
        assertEquals(View.VISIBLE, chip.getVisibility());
        assertEquals("专车", chip.getText().toString());

        // the chip clears its own filter only
        AppDriver.click(chip);
        TaskScreens.awaitReplies();
        assertEquals(View.GONE, chip.getVisibility());
        // The chip resets ServiceType to 0 but keeps the Mile sort chosen in the drawer.
        assertEquals(0, lastListRequest().get("ServiceType").getAsInt());
        assertEquals("{\"Mile\":\"0\"}", lastListRequest().get("Sort").toString());
        assertEquals(5, shownIds().size());

        // a trip type with nothing in the pool shows the empty page
        AppDriver.click(screen.findViewById(R.id.tv_fliter));
        pick(R.id.gv_trip_type, 6);
        AppDriver.click(drawer(R.id.tv_confirm));
        TaskScreens.awaitReplies();
        assertEquals(6, lastListRequest().get("TripType").getAsInt());
        // An empty result leaves the count text blank instead of showing "0".
        assertEquals("", ((TextView) screen.findViewById(R.id.tv_order_num)).getText().toString());
        assertTrue(AppDriver.visibleTexts(screen).contains(screen.getString(R.string.no_new_record)));
    }

    @Test
    public void pagingLoadsTheNextPageAndARefreshStartsAgain() {
        JsonArray pool = new JsonArray();
        for (int i = 0; i < 25; i++) {
            // Each copy of B5001 gets id P100 to P124 and a pickup time i minutes later, so the
            // default sort keeps P100 first and P124 last.
            JsonObject o = TaskScreens.serverPool("B5001").deepCopy();
            o.addProperty("BookingID", "P" + (100 + i));
            o.addProperty("PickupTime", o.get("PickupTime").getAsLong() + i * 60000L);
            pool.add(o);
        }
        StandIn.set("pool", pool.toString());
        open();
        assertEquals(20, shownIds().size());
        // Reaching row 20 of the 20 loaded rows is what should trigger the load of page 2.
        TaskScreens.row(list, 20);
        TaskScreens.awaitReplies();
        assertEquals(2, lastListRequest().get("PageIndex").getAsInt());
        // Page 2 holds the remaining 5 orders, giving 25 rows.
        assertEquals(25, shownIds().size());
        assertEquals("P124", shownIds().get(24));

        // pulling to refresh asks for the first page again (the list, still at its end, then loads on)
        int before = StandIn.requestsTo(LIST).size();
        screen.onRefresh();
        TaskScreens.awaitReplies();
        assertEquals(1, TaskScreens.body(StandIn.requestsTo(LIST).get(before)).get("PageIndex").getAsInt());
        assertEquals("P100", shownIds().get(0));
        // Twenty-five distinct ids show the refresh replaced the rows instead of appending
        // duplicates.
        assertEquals(25, new java.util.HashSet<>(shownIds()).size());
    }

    @Test
    public void tappingAnOrderPreviewsItByItsService() {
        open();
        // Rows are found by id because their order depends on the sort.
        AppDriver.click(TaskScreens.row(list, shownIds().indexOf("B5010")));
        TaskScreens.awaitReplies();
        JsonObject asked = StandIn.requestsTo("/api/Booking/GetGrobPrivateBookingDetail").get(0);
        assertEquals("B5010", asked.getAsJsonObject("query").get("bookingID").getAsString());
        Intent special = AppDriver.nextStartedActivity();
        assertEquals(BaseSpecialBusinessActivity.class.getName(), special.getComponent().getClassName());
        Trips preview = (Trips) special.getSerializableExtra("Data");
        // An order not yet grabbed has no POID; the booking sits as the first entry of Bookings.
        assertNull(preview.getPOID());
        assertEquals("B5010", preview.getBookings().get(0).getBookingID());

        AppDriver.click(TaskScreens.row(list, shownIds().indexOf("B5003")));
        TaskScreens.awaitReplies();
        assertEquals(CarpoolDetailActivity.class.getName(), AppDriver.nextStartedActivity().getComponent().getClassName());
        // Opening a preview must leave the pool screen open.
        assertFalse(screen.isFinishing());
    }

    private void grab(String bookingId) {
        AppDriver.click(TaskScreens.row(list, shownIds().indexOf(bookingId)).findViewById(R.id.tv_confirm));
        // Each grab first asks for confirmation with special_confirm.
        assertEquals(screen.getString(R.string.special_confirm), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        TaskScreens.awaitReplies();
    }

    @Test
    public void grabbingAnswersEachResult() {
        open();
        // gone (-1): the order left the pool after the list was shown
        StandIn.set("pool.3.BookingID", "\"B5999\"");
        grab("B5004");
        JsonObject sent = TaskScreens.body(StandIn.requestsTo(GRAB).get(0));
        assertEquals("B5004", sent.get("BookingID").getAsString());
        // The grab sends the car's position as the pickup coordinates.
        assertEquals(TaskScreens.LAT, sent.get("PickupLatitude").getAsDouble(), 0);
        assertEquals(TaskScreens.LNG, sent.get("PickupLongitude").getAsDouble(), 0);
        assertEquals(screen.getString(R.string.special_no_exist), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);

        // conflict (2) with the driver's trip at +3 h
        grab("B5010");
        assertEquals(screen.getString(R.string.special_conflict), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        // A conflict triggers no reload, so this count is the baseline for the reload checked
        // below.
        int lists = StandIn.requestsTo(LIST).size();

        // taken by another driver (3): after the hint the first page is reloaded
        StandIn.set("pool.2.GrabbedBy", "\"D1003\"");
        grab("B5003");
        assertEquals(screen.getString(R.string.special_grab), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        TaskScreens.awaitReplies();
        // Exactly one list request follows the hint, and the reloaded page no longer holds the
        // taken order.
        assertEquals(lists + 1, StandIn.requestsTo(LIST).size());
        assertFalse(shownIds().contains("B5003"));

        // cancelled by the passenger (4): the same
        StandIn.set("pool.0.Status", "\"Cancel\"");
        grab("B5001");
        assertEquals(screen.getString(R.string.special_cancel), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        TaskScreens.awaitReplies();
        assertFalse(shownIds().contains("B5001"));
        // None of the failed grabs may start a screen.
        assertNull(AppDriver.nextStartedActivity());

        // grabbed (1): the new trip opens and the pool closes
        grab("B5002");
        Intent trip = AppDriver.nextStartedActivity();
        assertEquals(BaseSpecialBusinessActivity.class.getName(), trip.getComponent().getClassName());
        Trips grabbed = (Trips) trip.getSerializableExtra("Data");
        assertEquals("Confirmed", grabbed.getOrderStatus());
        // The server must record the grab and link B5002 to the new trip's POID.
        assertEquals("D1001", TaskScreens.serverPool("B5002").get("GrabbedBy").getAsString());
        assertEquals(grabbed.getPOID(), TaskScreens.serverPool("B5002").get("POID").getAsString());
        assertTrue(screen.isFinishing());
    }
}
