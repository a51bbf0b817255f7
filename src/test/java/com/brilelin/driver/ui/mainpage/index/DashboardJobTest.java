/*
 * Opens IndexActivity through IndexScreen against StandIn's seeded drivers and trips and checks
 * the dashboard: today's figures, the current order, pending cards, the port queue, reloads,
 * logout on single sign-on, and which screen each order opens. fresh() resets StandIn and static
 * state, stamps two completed records with the current time so they count as today, and marks the
 * driver on duty. The tests change trips at StandIn through setTrip or onlyOpen, then tap tv_fresh
 * and wait, because the screen loads asynchronously and only shows changes after a reload. end()
 * calls IndexScreen.cleanUp() after every test, including failed ones.
 */
package com.brilelin.driver.ui.mainpage.index;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.login.LoginActivity;
import com.brilelin.driver.ui.task.basespecialbusiness.BaseSpecialBusinessActivity;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.brilelin.driver.ui.task.intercitydetail.interCityDetailActivity;
import com.brilelin.driver.ui.task.task.intercirycarpool.InterCiryCarpoolActivity;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The dashboard, opening the current order, confirming a pending order. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobTest {

    /**
     * Starts StandIn once for the whole class; fresh() resets its data before each test.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        IndexScreen.forgetDriverState();
        // two trips finished today (the seed's times are relative to now)
        long now = System.currentTimeMillis();
        // Both EndDate values get the same current millisecond, which puts them in today's
        // figures; the first test then expects tv_order_num to read 2.
        StandIn.set("completedRecords.0.EndDate", String.valueOf(now));
        StandIn.set("completedRecords.1.EndDate", String.valueOf(now));
        StandIn.set("drivers.0.LoginState", "2");
    }

    @After
    public void end() {
        IndexScreen.cleanUp();
    }

    /**
     * Reads the trip as StandIn currently holds it and returns its first booking, whose addresses
     * waitForCurrent compares with the screen.
     */
    private static JsonObject firstBooking(String poid) {
        return IndexScreen.trip(poid).getAsJsonArray("Bookings").get(0).getAsJsonObject();
    }

    /** Waits until the dashboard shows this trip as the current order. */
    private static void waitForCurrent(IndexActivity a, String poid) {
        JsonObject b = firstBooking(poid);
        // Both addresses must match at the same time, so the wait passes only once the screen has
        // switched to this trip, not while it still shows another trip that shares one address.
        AppDriver.waitUntil("the current order " + poid, () -> b.get("PickupAddress").getAsString().equals(IndexScreen.text(a, R.id.tv_start))
                && b.get("DestAddress").getAsString().equals(IndexScreen.text(a, R.id.tv_end)));
    }

    /**
     * Adapter of the pending-order list; its item count is the number of cards waiting for
     * confirmation.
     */
    private static RecyclerView.Adapter<?> cards(IndexActivity a) {
        return ((RecyclerView) a.findViewById(R.id.rv_appoint_order)).getAdapter();
    }

    @Test
    public void theDashboardShowsTheServersFiguresOrdersAndQueueAndRefreshes() {
        AppDriver.storeLogin();
        IndexActivity a = IndexScreen.open();
        waitForCurrent(a, "PO2003"); // the trip in hand that started first
        // a shared-car driver sees today's orders and passengers
        assertEquals("2", IndexScreen.text(a, R.id.tv_order_num));
        assertEquals(a.getString(R.string.passenger), IndexScreen.text(a, R.id.tv_desc));
        // For a shared-car driver tv_desc carries the passenger label and tv_order_money holds 4
        // passengers; with ServiceType 2 the same view shows income instead.
        assertEquals("4", IndexScreen.text(a, R.id.tv_order_money));
        // six unfinished trips, two waiting for confirmation
        assertEquals("6", IndexScreen.text(a, R.id.tv_order_sum));
        assertTrue(IndexScreen.visible(a, R.id.tv_more_order));
        // Cards arrive asynchronously, so the count is waited for rather than asserted at once.
        AppDriver.waitUntil("the pending cards", () -> cards(a).getItemCount() == 2);
        // the airport queue of shared cars: five drivers, the driver not among them
        assertEquals("目前入港排队（5人）", IndexScreen.text(a, R.id.tv_port_title));
        assertEquals("入港", IndexScreen.text(a, R.id.tv_port_way));
        assertTrue(IndexScreen.visible(a, R.id.tv_scan_all));
        // The queue list holds as many entries as the title counts, 5.
        assertEquals(5, ((RecyclerView) a.findViewById(R.id.rl_port_person)).getAdapter().getItemCount());

        // the trip ends at the server; a refresh shows the next one
        IndexScreen.setTrip("PO2003", "OrderStatus", "\"Completed\"");
        // Completing PO2003 at StandIn alone does not change the screen; this tap reloads it,
        // after which PO1003 becomes current and the unfinished count drops from 6 to 5.
        AppDriver.click(a.findViewById(R.id.tv_fresh));
        waitForCurrent(a, "PO1003");
        assertEquals("5", IndexScreen.text(a, R.id.tv_order_sum));

        // a push's refresh event and a return to the screen reload it too
        int loads = StandIn.requestsTo("/api/driverorder/DriverIndex").size();
        // The subscriber is chosen by the tag task_list_refresh_getui; an empty
        // TransparentMessageEntity is enough to trigger the reload.
        EventBus.getDefault().post(new TransparentMessageEntity(), "task_list_refresh_getui");
        AppDriver.waitUntil("the reload on the event", () -> StandIn.requestsTo("/api/driverorder/DriverIndex").size() == loads + 1);
        // Takes the activity through pause, stop, restart and resume with IndexScreen's
        // controller, which is the return to the screen that the next wait expects to cause a
        // second reload.
        IndexScreen.controller.pause().stop().restart().resume();
        AppDriver.waitUntil("the reload on return", () -> StandIn.requestsTo("/api/driverorder/DriverIndex").size() == loads + 2);
    }

    @Test
    public void aRefreshAfterTheDriverSignedInElsewhereLogsOutWithTheSingleSignOnMessage() {
        AppDriver.storeLogin();
        IndexActivity a = IndexScreen.open();
        waitForCurrent(a, "PO2003");
        // After the sign-in elsewhere, the reload triggered by tv_fresh ends in logout: stored
        // login data becomes null, LoginActivity is started, and the single sign-on toast is
        // shown.
        AppDriver.signInElsewhere();
        AppDriver.click(a.findViewById(R.id.tv_fresh));
        AppDriver.waitUntil("the logout", () -> DataCachingHelper.getInstance().getLoginData() == null);
        assertNotNull(AppDriver.nextStartedActivity(LoginActivity.class));
        assertEquals(a.getString(R.string.single_sign_on_exit_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFiguresFollowTheServiceTypeAndADayWithoutOrdersShowsNone() {
        // ServiceType 2 switches the figures: tv_desc shows the income label and tv_order_money
        // the amount 178.4.
        StandIn.set("drivers.0.ServiceType", "2");
        IndexScreen.onlyOpen("PO2101"); // another driver's trip: none of this driver's stays open
        AppDriver.storeLogin();
        IndexActivity a = IndexScreen.open();
        // Waiting on the income value is the sign that the dashboard load has been applied before
        // the other views are checked.
        AppDriver.waitUntil("the figures", () -> "178.4".equals(IndexScreen.text(a, R.id.tv_order_money)));
        assertEquals(a.getString(R.string.income), IndexScreen.text(a, R.id.tv_desc));
        // With none of this driver's trips open, the no-order view shows, while the order view and
        // the more-orders link stay hidden and there are no pending cards.
        assertTrue(IndexScreen.visible(a, R.id.ll_no_order));
        assertFalse(IndexScreen.visible(a, R.id.ll_have_order));
        assertFalse(IndexScreen.visible(a, R.id.tv_more_order));
        assertEquals(0, cards(a).getItemCount());
        // the special-car queue has one driver: no "see all"
        assertEquals("目前入港排队（1人）", IndexScreen.text(a, R.id.tv_port_title));
        assertFalse(IndexScreen.visible(a, R.id.tv_scan_all));

        // a driver the server does not let queue sees no queue panel
        StandIn.set("drivers.0.EnableEnterPort", "false");
        int loads = StandIn.requestsTo("/api/driverorder/DriverIndex").size();
        AppDriver.click(a.findViewById(R.id.tv_fresh));
        AppDriver.waitUntil("the reload", () -> StandIn.requestsTo("/api/driverorder/DriverIndex").size() > loads
                && !IndexScreen.visible(a, R.id.rl_port));
    }

    @Test
    public void theCurrentOrderOpensItsDetailScreen() {
        AppDriver.storeLogin();
        IndexActivity a = IndexScreen.open();
        waitForCurrent(a, "PO2003");
        // The tap asks StandIn for the detail of PO2003, then starts BaseSpecialBusinessActivity
        // with the returned Trips as the Data extra.
        AppDriver.click(a.findViewById(R.id.to_detail));
        Intent detail = IndexScreen.nextScreen();
        assertEquals("PO2003", StandIn.requestsTo("/api/driverorder/GetOrderDetail").get(0).getAsJsonObject("query").get("poid").getAsString());
        assertEquals(BaseSpecialBusinessActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PO2003", ((Trips) detail.getSerializableExtra("Data")).getPOID());
        // Hands the started intent to IndexScreen.openScreen so that the detail screen is also
        // opened with it.
        IndexScreen.openScreen(detail);
    }

    @Test
    public void theDetailScreenFollowsServiceAndTripType() {
        AppDriver.storeLogin();
        IndexActivity a = IndexScreen.open();
        // shared car: the carpool detail
        assertEquals(CarpoolDetailActivity.class.getName(), detailOf(a, "PO1003").getComponent().getClassName());
        // cross-city carpool (trip type 6): opened by POID, without asking for the detail
        int asked = StandIn.requestsTo("/api/driverorder/GetOrderDetail").size();
        Intent carpool = detailOf(a, "PO3001");
        assertEquals(InterCiryCarpoolActivity.class.getName(), carpool.getComponent().getClassName());
        assertEquals("PO3001", carpool.getStringExtra("POID"));
        assertEquals(asked, StandIn.requestsTo("/api/driverorder/GetOrderDetail").size());
        // cross-city trip the driver started (trip type 9): the cross-city detail
        assertEquals(interCityDetailActivity.class.getName(), detailOf(a, "PO3002").getComponent().getClassName());
        // any other cross-city trip opens nothing
        IndexScreen.setTrip("PO3002", "TripType", "7");
        AppDriver.click(a.findViewById(R.id.tv_fresh));
        AppDriver.click(a.findViewById(R.id.to_detail));
        AppDriver.waitUntil("the detail", () -> StandIn.requestsTo("/api/driverorder/GetOrderDetail").size() == asked + 2);
        AppDriver.click(a.findViewById(R.id.tv_fresh));
        assertNull(AppDriver.nextStartedActivity());
    }

    /**
     * Makes poid the only open trip at StandIn, reloads, waits until it is the current order, taps
     * to_detail and returns the intent that was started.
     */
    private static Intent detailOf(IndexActivity a, String poid) {
        IndexScreen.onlyOpen(poid);
        AppDriver.click(a.findViewById(R.id.tv_fresh));
        waitForCurrent(a, poid);
        AppDriver.click(a.findViewById(R.id.to_detail));
        return IndexScreen.nextScreen();
    }

    @Test
    public void aTappedOrderNotificationOpensItsOrder() {
        AppDriver.storeLogin();
        // Builds the push with Gson: type 1200 and Data.POID PO1003. Passing it as the
        // getuiMessage extra of the launch intent opens the carpool detail without any tap.
        TransparentMessageEntity push = new Gson().fromJson(
                "{\"Title\":\"排班接收\",\"Type\":1200,\"Message\":\"您有新的排班\",\"Data\":{\"POID\":\"PO1003\"}}", TransparentMessageEntity.class);
        IndexScreen.open(new Intent(IndexScreen.app(), IndexActivity.class).putExtra("getuiMessage", push));
        Intent detail = IndexScreen.nextScreen();
        assertEquals(CarpoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PO1003", ((Trips) detail.getSerializableExtra("Data")).getPOID());
    }

    @Test
    public void confirmingAPendingCardAcceptsItAndOpensItsDetail() {
        AppDriver.storeLogin();
        IndexActivity a = IndexScreen.open();
        RecyclerView list = a.findViewById(R.id.rv_appoint_order);
        // Waits for a laid-out child rather than an adapter count, because the test needs a real
        // card view to tap.
        AppDriver.waitUntil("the pending cards", () -> list.getChildCount() > 0);
        // Casts to BaseQuickAdapter to read the Trips behind the first card, which is expected to
        // be PO1002.
        Trips first = (Trips) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("PO1002", first.getPOID());
        View card = list.getChildAt(0);

        // a tap on the card shows the trip
        AppDriver.click(card);
        Intent shown = IndexScreen.nextScreen();
        assertEquals(CarpoolDetailActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("PO1002", ((Trips) shown.getSerializableExtra("Data")).getPOID());

        // confirming accepts it at the server and opens the accepted trip
        AppDriver.click(card.findViewById(R.id.tv_confirm));
        // Confirming first shows a dialog with special_confirm; nothing is sent until
        // IndexScreen.confirm() accepts it.
        assertEquals(a.getString(R.string.special_confirm), IndexScreen.dialogMessage());
        IndexScreen.confirm();
        Intent detail = IndexScreen.nextScreen();
        // The DriverAcceptOrder query carries the poid and latitude 30.5728, the driver's location
        // in these tests; StandIn then stores the trip as Confirmed.
        JsonObject query = StandIn.requestsTo("/api/PickupOrders/DriverAcceptOrder").get(0).getAsJsonObject("query");
        assertEquals("PO1002", query.get("poid").getAsString());
        assertEquals(30.5728, Double.parseDouble(query.get("latitude").getAsString()), 1e-6);
        assertEquals("Confirmed", IndexScreen.trip("PO1002").get("OrderStatus").getAsString());
        assertEquals(CarpoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("PO1002", ((Trips) detail.getSerializableExtra("Data")).getPOID());
        IndexScreen.openScreen(detail);
    }
}
