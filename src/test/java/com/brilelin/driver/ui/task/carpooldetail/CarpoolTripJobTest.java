/*
 * Drives CarpoolDetailActivity through both shared airport trip kinds against the StandIn server.
 * Each test logs in, opens a trip or a pool preview as extra "Data", and presses the function
 * button through TaskScreens. It then reads back the query or body the server recorded and the
 * next label. That label is built from string resources and a passenger's last four phone digits.
 * Further tests cover payment before boarding, timed departure notices, per-booking popup actions,
 * adding passengers, navigation, the alarm and end states. Every test runs on a 360x780 dp screen.
 */
package com.brilelin.driver.ui.task.carpooldetail;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.map.GaoDeTraceUtil;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.TaskScreens;
import com.brilelin.driver.ui.task.addpassengers.addpassengers.AddPassengersActivity;
import com.brilelin.driver.ui.task.alarm.AlarmActivity;
import com.brilelin.driver.ui.task.cancel.CancelActivity;
import com.brilelin.driver.ui.task.driverpayorder.payorder.PayOrderActivity;
import com.brilelin.driver.ui.task.reduceseat.ReduceSeatActivity;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared airport trips (pick-up at the airport, drop-off at the airport), state by state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class CarpoolTripJobTest {

    /**
     * Replaced by open. Helpers such as actionsOf read from whichever screen was opened last.
     */
    private CarpoolDetailActivity screen;

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void login() {
        TaskScreens.loggedIn();
    }

    /** As the main screen opens it: with the trip as extra "Data". */
    private void open(String poid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarpoolDetailActivity.class);
        intent.putExtra("Data", TaskScreens.trip(poid));
        screen = TaskScreens.open(CarpoolDetailActivity.class, intent);
        // Waits for the initial load so the first label check sees the server's answer.
        TaskScreens.awaitReplies();
    }

    @Test
    public void aSharedPoolOrderPreviewsItsPassengerAndIsTakenFromThere() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarpoolDetailActivity.class);
        intent.putExtra("Data", TaskScreens.poolPreview("B5003"));
        screen = TaskScreens.open(CarpoolDetailActivity.class, intent);
        TaskScreens.awaitReplies();
        // The preview must show the pool passenger's address among the visible texts. The message
        // argument prints all of them on failure.
        assertTrue(AppDriver.visibleTexts(screen).toString(), AppDriver.visibleTexts(screen).toString().contains("温江区光华大道"));
        assertEquals(screen.getString(R.string.affirm_work_plan), TaskScreens.functionText(screen));

        TaskScreens.pressFunction(screen);
        // Accepting a preview sends no poid, unlike accepting an assigned trip. The server ties
        // the grab to D1001 and links a trip, whose POID is read back from the pool entry.
        assertFalse(TaskScreens.lastQuery("DriverAcceptOrder").has("poid"));
        assertEquals("D1001", TaskScreens.serverPool("B5003").get("GrabbedBy").getAsString());
        String poid = TaskScreens.serverPool("B5003").get("POID").getAsString();
        assertEquals("Confirmed", TaskScreens.serverTrip(poid).get("OrderStatus").getAsString());
        // The label joins to_the_passengers, the last four digits and pick_up_point, so it names
        // the passenger to fetch next.
        assertEquals(screen.getString(R.string.to_the_passengers) + "5678" + screen.getString(R.string.pick_up_point), TaskScreens.functionText(screen));
    }

    @Test
    public void airportPickUpTripDepartsAndDropsEachPassenger() {
        open("PO1001");
        // A pick-up trip not yet dispatched offers affirm_dispatch_car and shows the add-passenger
        // row.
        assertEquals(screen.getString(R.string.affirm_dispatch_car), TaskScreens.functionText(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_add_passenger).getVisibility());
        TaskScreens.pressFunction(screen);
        // Dispatch sends only poid for the whole trip, with no bookingid. After it, high-frequency
        // tracing is on and adding passengers is hidden.
        assertEquals("PO1001", TaskScreens.lastQuery("DriverSendOffCar").get("poid").getAsString());
        assertFalse(TaskScreens.lastQuery("DriverSendOffCar").has("bookingid"));
        assertTrue(GaoDeTraceUtil.getInstance().isHighFrequency);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_add_passenger).getVisibility());

        // Each press confirms arrival for the booking the label names: first B1001 (4567), then
        // B1002 (5432). After the last one the server marks the trip Completed and the end dialog
        // shows.
        assertEquals(screen.getString(R.string.arrived_passenger) + "4567" + screen.getString(R.string.destination), TaskScreens.functionText(screen));
        TaskScreens.pressFunction(screen);
        assertEquals("B1001", TaskScreens.lastQuery("DriverConfirmArrive").get("bookingId").getAsString());
        assertEquals(screen.getString(R.string.arrived_passenger) + "5432" + screen.getString(R.string.destination), TaskScreens.functionText(screen));
        TaskScreens.pressFunction(screen);
        assertEquals("B1002", TaskScreens.lastQuery("DriverConfirmArrive").get("bookingId").getAsString());
        assertEquals("Completed", TaskScreens.serverTrip("PO1001").get("OrderStatus").getAsString());
        assertEquals(screen.getString(R.string.trip_ended), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void airportDropOffTripIsAcceptedAndPicksUpEachPassenger() {
        open("PO1002");
        assertEquals(screen.getString(R.string.affirm_work_plan), TaskScreens.functionText(screen));
        TaskScreens.pressFunction(screen);
        assertEquals("PO1002", TaskScreens.lastQuery("DriverAcceptOrder").get("poid").getAsString());
        String toFirst = screen.getString(R.string.to_the_passengers) + "1234" + screen.getString(R.string.pick_up_point);
        assertEquals(toFirst, TaskScreens.functionText(screen));

        // On a drop-off trip, the first press after acceptance sends the car off to B1003, with
        // bookingid set.
        TaskScreens.pressFunction(screen);
        assertEquals("B1003", TaskScreens.lastQuery("DriverSendOffCar").get("bookingid").getAsString());
        assertTrue(GaoDeTraceUtil.getInstance().isHighFrequency);
        // Each passenger takes two presses: one for reaching the pick-up and one for
        // PassengerAboard. B1003's first step goes through DriverSendOffCar, but B1004's goes
        // through DriverPickupPassenger. Both bookings' phones end in 1234.
        assertEquals(screen.getString(R.string.received_the_passengers) + "1234", TaskScreens.functionText(screen));
        TaskScreens.pressFunction(screen);
        assertEquals("B1003", TaskScreens.lastQuery("PassengerAboard").get("bookingId").getAsString());
        assertEquals(toFirst, TaskScreens.functionText(screen));
        TaskScreens.pressFunction(screen);
        assertEquals("B1004", TaskScreens.lastQuery("DriverPickupPassenger").get("bookingId").getAsString());
        assertEquals(screen.getString(R.string.received_the_passengers) + "1234", TaskScreens.functionText(screen));
        TaskScreens.pressFunction(screen);
        assertEquals("B1004", TaskScreens.lastQuery("PassengerAboard").get("bookingId").getAsString());

        // With everyone aboard, finish_the_trip and the title hint appear.
        assertEquals(screen.getString(R.string.finish_the_trip), TaskScreens.functionText(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_task_title_hint).getVisibility());
        TaskScreens.pressFunction(screen);
        assertEquals(screen.getString(R.string.confirm_end), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        TaskScreens.awaitReplies();
        // The final DriverConfirmArrive covers the whole trip, so it carries no bookingId.
        assertFalse(TaskScreens.lastQuery("DriverConfirmArrive").has("bookingId"));
        assertEquals(screen.getString(R.string.trip_ended), TaskScreens.dialogText());
    }

    @Test
    public void anUnpaidPassengerGoesToPaymentBeforeBoarding() {
        // Seeds an unpaid price of 30 on the first booking of trips.5, the server entry for
        // PO1003. The received step then leads to payment.
        StandIn.set("trips.5.Bookings.0.NotPaidPrice", "30");
        open("PO1003");
        assertEquals(screen.getString(R.string.received_the_passengers) + "1234", TaskScreens.functionText(screen));
        TaskScreens.pressFunction(screen);
        Intent pay = AppDriver.nextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("B1005", ((Bookings) pay.getSerializableExtra("order_detail")).getBookingID());
        // servers_type is 1 from this screen. The server booking stays at PickUp because no aboard
        // report was sent.
        assertEquals(1, pay.getIntExtra("servers_type", 0));
        assertEquals("PickUp", TaskScreens.serverTrip("PO1003").getAsJsonArray("Bookings").get(0).getAsJsonObject().get("ChildStatus").getAsString());
    }

    @Test
    public void departureIsAnnouncedWhenItsTimeComesOrHasPassed() {
        open("PO1001");
        // Right after opening, departure is still about 25 minutes off, so no dialog shows yet.
        assertNull(TaskScreens.dialogText());
        // StartDate 5 min ago + EnterPortDepartureTime 30 min
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(26));
        assertEquals(screen.getString(R.string.depart_time_hint), TaskScreens.dialogText());
        // The same text must also be spoken. The wait polls SpeechSynthesizer.getSpokenTexts until
        // it appears.
        AppDriver.waitUntil("the announcement", () -> SpeechSynthesizer.getSpokenTexts().contains(screen.getString(R.string.depart_time_hint)));
        TaskScreens.answerDialog(true);

        // With StartDate an hour back, departure lies 30 minutes in the past. Reopening then shows
        // the overtime hint at once.
        StandIn.set("trips.3.StartDate", String.valueOf(System.currentTimeMillis() - 3600000L));
        open("PO1001");
        assertEquals(screen.getString(R.string.depart_overtime_hint), TaskScreens.dialogText());
        AppDriver.waitUntil("the announcement", () -> SpeechSynthesizer.getSpokenTexts().contains(screen.getString(R.string.depart_overtime_hint)));
    }

    /**
     * Touches a row's do_function view and returns the latest popup the application shadow
     * recorded, so each call yields the popup it just opened.
     */
    private PopupWindow actionsOf(int row) {
        RecyclerView list = screen.findViewById(R.id.rv_booking);
        TaskScreens.touch(screen, TaskScreens.row(list, row).findViewById(R.id.do_function));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void eachBookingOffersItsActions() {
        open("PO1001");
        RecyclerView list = screen.findViewById(R.id.rv_booking);
        // B1002 (row 0) is not aboard yet: marking it aboard reloads the trip
        PopupWindow actions = actionsOf(0);
        assertEquals(View.VISIBLE, actions.getContentView().findViewById(R.id.ll_passager_on_broad).getVisibility());
        assertEquals(View.GONE, actions.getContentView().findViewById(R.id.ll_avoid_guest_seat).getVisibility());
        int loads = StandIn.requestsTo("/api/driverorder/GetOrderDetail").size();
        AppDriver.click(actions.getContentView().findViewById(R.id.ll_passager_on_broad));
        TaskScreens.awaitReplies();
        assertEquals("B1002", TaskScreens.body(StandIn.requestsTo("/api/Booking/ConfirmPickup").get(0)).get("bookingId").getAsString());
        // Marking aboard posts bookingId in the body of ConfirmPickup and reloads the trip exactly
        // once. On the server B1002 is booking index 1 and is now Aboard.
        assertEquals(loads + 1, StandIn.requestsTo("/api/driverorder/GetOrderDetail").size());
        assertEquals("Aboard", TaskScreens.serverTrip("PO1001").getAsJsonArray("Bookings").get(1).getAsJsonObject().get("ChildStatus").getAsString());

        // B1001 carries a free passenger: reduce its seats, or cancel it
        int b1001 = ((Bookings) ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().get(0)).getBookingID().equals("B1001") ? 0 : 1;
        AppDriver.click(actionsOf(b1001).getContentView().findViewById(R.id.ll_avoid_guest_seat));
        Intent reduce = AppDriver.nextStartedActivity();
        assertEquals(ReduceSeatActivity.class.getName(), reduce.getComponent().getClassName());
        assertEquals("B1001", reduce.getStringExtra("BID"));
        // The seat screen receives the booking's BID and a total_seat of 2.
        assertEquals(2, reduce.getIntExtra("total_seat", 0));
        AppDriver.click(actionsOf(b1001).getContentView().findViewById(R.id.ll_cancle_the_trip));
        Intent cancel = AppDriver.nextStartedActivity();
        assertEquals(CancelActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals("B1001", cancel.getStringExtra("BID"));
        // 111 is the same type CancelJobTest opens the cancel screen with.
        assertEquals(111, cancel.getIntExtra("type", 0));

        // the unpaid passenger can be taken to payment
        int b1002 = 1 - b1001;
        TaskScreens.touch(screen, TaskScreens.row(list, b1002).findViewById(R.id.to_pay));
        Intent pay = AppDriver.nextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("B1002", ((Bookings) pay.getSerializableExtra("order_detail")).getBookingID());

        // a reduced seat reloads the trip
        loads = StandIn.requestsTo("/api/driverorder/GetOrderDetail").size();
        // A reduce_seat_num event with payload 1 must trigger exactly one reload of the trip.
        EventBus.getDefault().post(1, "reduce_seat_num");
        TaskScreens.awaitReplies();
        assertEquals(loads + 1, StandIn.requestsTo("/api/driverorder/GetOrderDetail").size());
    }

    @Test
    public void addingPassengersOpensTheirScreens() {
        open("PO1001");
        AppDriver.click(screen.findViewById(R.id.tiv_add_passenger));
        Intent add = AppDriver.nextStartedActivity();
        assertEquals(AddPassengersActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("PO1001", add.getStringExtra("POID"));

        // scanning needs the camera: first the permission is asked for
        Intent scan = TaskScreens.scanWithCamera(screen);
        // The scan intent carries JUMP_FROM 1 together with the trip's POID.
        assertEquals(1, scan.getIntExtra("JUMP_FROM", 0));
        assertEquals("PO1001", scan.getStringExtra("POID"));

        // a passenger added elsewhere reloads the trip
        int loads = StandIn.requestsTo("/api/driverorder/GetOrderDetail").size();
        // driverAddBid posted with the open trip's POID reloads it once.
        EventBus.getDefault().post("PO1001", "driverAddBid");
        TaskScreens.awaitReplies();
        assertEquals(loads + 1, StandIn.requestsTo("/api/driverorder/GetOrderDetail").size());
    }

    @Test
    public void navigationGoesToTheChosenPassengerAndTheAlarmKnowsTheTrip() {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        // drop-off at the airport: each passenger's pick-up, then the airport
        open("PO1003");
        AppDriver.click(screen.findViewById(R.id.iv_map_navigation));
        ListView passengers = ShadowDialog.getLatestDialog().findViewById(R.id.lv_passengers);
        // PO1003's dialog lists three entries. Items 1 and 2 each lead to their own coordinate
        // pair in the started map URI.
        assertEquals(3, passengers.getAdapter().getCount());
        passengers.performItemClick(null, 1, 1);
        assertTrue(AppDriver.nextStartedActivity().getDataString().contains("lat=30.5706&lon=104.0636"));
        // A new dialog is opened for the second choice and fetched again with getLatestDialog.
        AppDriver.click(screen.findViewById(R.id.iv_map_navigation));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_passengers)).performItemClick(null, 2, 2);
        assertTrue(AppDriver.nextStartedActivity().getDataString().contains("lat=30.5785&lon=103.9471"));

        AppDriver.click(screen.findViewById(R.id.iv_alarm));
        Intent alarm = AppDriver.nextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals("PO1003", alarm.getStringExtra("POID"));
    }

    @Test
    public void reassignedAndCancelledTripsSaySoAndClose() {
        // trips.3 is PO1001 on the server, the same entry the departure test moves. A reassigning
        // trip makes the function button INVISIBLE, which keeps its layout space.
        StandIn.set("trips.3.OrderStatus", "\"Reassigning\"");
        open("PO1001");
        assertEquals(screen.getString(R.string.re_assign_hint), TaskScreens.dialogText());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_task_function).getVisibility());
        TaskScreens.answerDialog(true);
        assertTrue(screen.isFinishing());

        // PO1004 opens already cancelled, so the trip_cancel dialog shows and confirming it closes
        // the screen.
        open("PO1004");
        assertEquals(screen.getString(R.string.trip_cancel), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        assertTrue(screen.isFinishing());
    }
}
