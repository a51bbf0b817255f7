/*
 * Walks the special-car trip screen through its server-driven states. Each test logs in, opens
 * BaseSpecialBusinessActivity with a Trips object under extra "Data" and presses the single
 * function button. It then checks the request the StandIn server recorded, the new button label
 * and any dialog. The helpers share the screen field, so open must run before button, press or any
 * view lookup. Further tests cover pool previews, end states that close the screen, refresh
 * events, map navigation and the alarm hand-off.
 */
package com.brilelin.driver.ui.task.basespecialbusiness;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.TaskScreens;
import com.brilelin.driver.ui.task.alarm.AlarmActivity;
import com.brilelin.driver.ui.task.driverpayorder.payorder.PayOrderActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The special-car trip, state by state, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCarTripJobTest {

    /**
     * Set by open and replaced on every call, so after a second open only the newest screen is
     * inspected.
     */
    private BaseSpecialBusinessActivity screen;

    @BeforeClass
    public static void server() {
        // Runs once for the class, before any per-test login.
        StandIn.ensureRunning();
    }

    @Before
    public void login() {
        TaskScreens.loggedIn();
    }

    /** As the main screen and the order pool open it: with the trip as extra "Data". */
    private void open(Trips trip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseSpecialBusinessActivity.class);
        intent.putExtra("Data", trip);
        screen = TaskScreens.open(BaseSpecialBusinessActivity.class, intent);
        // Waits for the screen's initial load, so tests read the button label only after the
        // server reply has set it.
        TaskScreens.awaitReplies();
    }

    private TextView button() {
        // The one button whose label names the next step. Tests compare it with string resources
        // rather than literals.
        return screen.findViewById(R.id.tv_task_function);
    }

    private void press() {
        AppDriver.click(button());
        // Waiting here means each press returns only once the request it triggered has been
        // answered and the view updated.
        TaskScreens.awaitReplies();
    }

    private List<JsonObject> calls(String action) {
        // Returns every recorded request to that PickupOrders action in order, so get(0) is the
        // first send and get(1) a resend.
        return StandIn.requestsTo("/api/PickupOrders/" + action);
    }

    @Test
    public void aTripGoesFromPickUpToTheEnd() {
        open(TaskScreens.trip("PO2002"));
        assertEquals(screen.getString(R.string.passenger_start), button().getText().toString());

        // arriving 10 km away from the pick-up asks to confirm; the confirm resends with ActualArrival
        press();
        // The reported position is TaskScreens.LAT and LNG, compared with delta 0, so the screen
        // must pass the location through unrounded.
        JsonObject arrived = TaskScreens.body(calls("DriverArrivedPickUpAddress").get(0));
        assertEquals("PO2002", arrived.get("POID").getAsString());
        assertEquals(TaskScreens.LAT, arrived.get("Latitude").getAsDouble(), 0);
        assertEquals(TaskScreens.LNG, arrived.get("Longitude").getAsDouble(), 0);
        assertFalse(arrived.get("ActualArrival").getAsBoolean());
        assertTrue(TaskScreens.dialogText().startsWith("系统检测到您距离上车点约"));
        TaskScreens.answerDialog(true);
        TaskScreens.awaitReplies();
        // Index 1 is the resend after the confirm, and it alone must carry ActualArrival true.
        assertTrue(TaskScreens.body(calls("DriverArrivedPickUpAddress").get(1)).get("ActualArrival").getAsBoolean());
        assertEquals(screen.getString(R.string.customer_aboard), button().getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_map_navigation).getVisibility());

        press();
        JsonObject aboard = calls("PassengerAboard").get(0);
        // PassengerAboard carries its ids in the query string, not the body. For a special-car
        // trip only poid is sent and bookingId is absent.
        assertEquals("PO2002", aboard.getAsJsonObject("query").get("poid").getAsString());
        assertFalse(aboard.getAsJsonObject("query").has("bookingId"));
        assertEquals(screen.getString(R.string.finish_the_trip), button().getText().toString());

        press();
        // Ending asks first, and DriverConfirmArrive is checked only after the dialog is answered
        // yes.
        assertEquals(screen.getString(R.string.confirm_end), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        TaskScreens.awaitReplies();
        assertEquals("PO2002", calls("DriverConfirmArrive").get(0).getAsJsonObject("query").get("poid").getAsString());
        // Reads the server's copy of the trip to confirm the status change was stored.
        assertEquals("Completed", TaskScreens.serverTrip("PO2002").get("OrderStatus").getAsString());
        assertEquals(screen.getString(R.string.trip_ended), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPlanIsAcceptedAndAnUnpaidPassengerGoesToPayment() {
        open(TaskScreens.trip("PO2001"));
        assertEquals(screen.getString(R.string.affirm_work_plan), button().getText().toString());
        press();
        // Acceptance sends poid and latitude as query parameters. Afterwards the button moves on
        // to the pick-up step and the toolbar title shows task_details.
        JsonObject accept = calls("DriverAcceptOrder").get(0).getAsJsonObject("query");
        assertEquals("PO2001", accept.get("poid").getAsString());
        assertEquals(TaskScreens.LAT, accept.get("latitude").getAsDouble(), 0);
        assertEquals(screen.getString(R.string.passenger_start), button().getText().toString());
        assertEquals(screen.getString(R.string.task_details), ((TextView) screen.findViewById(R.id.tv_toolbar_title)).getText().toString());

        // PO2003 waits for a passenger who has not paid yet: the phone offers to call, the row to pay
        open(TaskScreens.trip("PO2003"));
        // Reopening replaces screen with PO2003, whose passenger has already been met, so the
        // label is customer_aboard.
        assertEquals(screen.getString(R.string.customer_aboard), button().getText().toString());
        AppDriver.click(screen.findViewById(R.id.ll_booking_phone));
        assertEquals("是否拨打电话 15882345671?", TaskScreens.dialogText());
        // Declining must start no activity. Otherwise the next started activity would not be the
        // one carrying booking B2003.
        TaskScreens.answerDialog(false);
        TaskScreens.touch(screen, TaskScreens.row(screen.findViewById(R.id.rv_booking), 0).findViewById(R.id.tv_to_pay));
        // The pay link on row 0 hands over the whole Bookings object as serializable extra
        // order_detail.
        assertEquals("B2003", ((Bookings) AppDriver.nextStartedActivity().getSerializableExtra("order_detail")).getBookingID());
        // With the passenger unpaid, the aboard button opens PayOrderActivity instead. The server
        // booking stays at Wait, so no aboard report changed it.
        press();
        Intent pay = AppDriver.nextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("B2003", ((Bookings) pay.getSerializableExtra("order_detail")).getBookingID());
        // servers_type is 2 from this screen, while the carpool screen passes 1.
        assertEquals(2, pay.getIntExtra("servers_type", 0));
        assertEquals("Wait", TaskScreens.serverTrip("PO2003").getAsJsonArray("Bookings").get(0).getAsJsonObject().get("ChildStatus").getAsString());
    }

    @Test
    public void aPoolOrderIsGrabbedFromItsPreview() {
        // as the order pool hands it on after GetGrobPrivateBookingDetail
        open(TaskScreens.poolPreview("B5002"));
        // A pool preview opens with no dialog and the accept label.
        assertNull(TaskScreens.dialogText());
        assertEquals(screen.getString(R.string.affirm_work_plan), button().getText().toString());
        press();
        // Grabbing asks for confirmation first. The grab request then carries BookingID in its
        // JSON body.
        assertEquals(screen.getString(R.string.special_confirm), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        TaskScreens.awaitReplies();
        assertEquals("B5002", TaskScreens.body(calls("GrobPrivateBooking").get(0)).get("BookingID").getAsString());
        assertEquals(screen.getString(R.string.passenger_start), button().getText().toString());
        // The server's pool entry records the grab against driver D1001.
        assertEquals("D1001", TaskScreens.serverPool("B5002").get("GrabbedBy").getAsString());

        // a preview of an order another driver took says so, and its button stays grey
        open(TaskScreens.poolPreview("B5006"));
        // For B5006 the same special_grab text appears both in the dialog and on the button.
        assertEquals(screen.getString(R.string.special_grab), TaskScreens.dialogText());
        assertEquals(screen.getString(R.string.special_grab), button().getText().toString());
    }

    @Test
    public void endedCancelledAndReassignedTripsSaySoAndClose() {
        open(TaskScreens.trip("PO2004"));
        // PO2004 opens already ended, so the trip_ended dialog shows at once and confirming it
        // closes the screen.
        assertEquals(screen.getString(R.string.trip_ended), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        assertTrue(screen.isFinishing());

        open(TaskScreens.trip("PO2005"));
        assertEquals(screen.getString(R.string.re_assign_hint), TaskScreens.dialogText());
        // A reassigned trip also hides the navigation icon.
        assertEquals(View.GONE, screen.findViewById(R.id.iv_map_navigation).getVisibility());
        TaskScreens.answerDialog(true);
        assertTrue(screen.isFinishing());

        // The Trips extra is built before trips.0, the server entry for PO2001, is set to Cancel.
        // The cancel dialog must therefore come from the screen's reload of server state, not from
        // the extra it was given.
        Trips plan = TaskScreens.trip("PO2001");
        StandIn.set("trips.0.OrderStatus", "\"Cancel\"");
        open(plan);
        assertEquals(screen.getString(R.string.trip_cancel), TaskScreens.dialogText());
        TaskScreens.answerDialog(true);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refreshEventsReloadOrCloseTheTrip() {
        open(TaskScreens.trip("PO2002"));
        // Counts detail loads so far, so only the reloads caused by the events below are measured.
        int loads = StandIn.requestsTo("/api/driverorder/GetOrderDetail").size();
        // Seeds the server copy of PO2002 as in hand with its passenger aboard, so the reload must
        // show finish_the_trip.
        StandIn.set("trips.1.OrderStatus", "\"InHand\"");
        StandIn.set("trips.1.Bookings.0.Status", "\"InHand\"");
        StandIn.set("trips.1.Bookings.0.ChildStatus", "\"Aboard\"");
        // A task_refresh with an empty payload reloads the open trip.
        EventBus.getDefault().post("", "task_refresh");
        TaskScreens.awaitReplies();
        assertEquals(loads + 1, StandIn.requestsTo("/api/driverorder/GetOrderDetail").size());
        assertEquals(screen.getString(R.string.finish_the_trip), button().getText().toString());

        // A push of type 1230 reloads only when its POID matches the open trip. PO9999 leaves the
        // count at loads + 1, while PO2002 raises it to loads + 2.
        EventBus.getDefault().post(push(1230, "PO9999"), "task_refresh_getui");
        TaskScreens.awaitReplies();
        assertEquals(loads + 1, StandIn.requestsTo("/api/driverorder/GetOrderDetail").size());
        EventBus.getDefault().post(push(1230, "PO2002"), "task_refresh_getui");
        TaskScreens.awaitReplies();
        assertEquals(loads + 2, StandIn.requestsTo("/api/driverorder/GetOrderDetail").size());
        assertFalse(screen.isFinishing());
        // Type 1280 closes the screen even though its POID is not the open trip. No reply wait is
        // needed before the check.
        EventBus.getDefault().post(push(1280, "PO9999"), "task_refresh_getui");
        assertTrue(screen.isFinishing());
    }

    private static TransparentMessageEntity push(int type, String poid) {
        // Builds the push as JSON text and parses it with Gson into TransparentMessageEntity, with
        // Type and Data.POID filled in.
        return new Gson().fromJson("{\"Type\":" + type + ",\"Data\":{\"POID\":\"" + poid + "\"}}", TransparentMessageEntity.class);
    }

    @Test
    public void navigationOpensTheChosenMapAppAndTheAlarmKnowsTheTrip() {
        // Registers two map packages with Robolectric's package manager so the navigation dialog
        // finds them installed.
        for (String app : new String[]{"com.autonavi.minimap", "com.tencent.map"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
        }
        open(TaskScreens.trip("PO2002"));
        AppDriver.click(screen.findViewById(R.id.iv_map_navigation));
        // no app chosen yet: the first installed one, to the pick-up
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_start));
        Intent gaode = AppDriver.nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, gaode.getAction());
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        // The data string is passed as the failure message so a mismatch shows the whole URI.
        assertTrue(gaode.getDataString(), gaode.getDataString().contains("lat=30.664&lon=104.0556"));

        // choosing Tencent keeps the choice, to the destination
        AppDriver.click(screen.findViewById(R.id.iv_map_navigation));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_navi_way));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.map_tengxun));
        // Choosing the app opens a dialog over the navigation one. The navigation dialog is then
        // second-to-last in the shown list, which is where rl_end is found.
        AppDriver.click(ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2).findViewById(R.id.rl_end));
        Intent tencent = AppDriver.nextStartedActivity();
        assertEquals("com.tencent.map", tencent.getPackage());
        assertTrue(tencent.getDataString(), tencent.getDataString().contains("tocoord=30.6296,104.141"));

        // The alarm screen receives the trip's POID and the car location as car_location.
        AppDriver.click(screen.findViewById(R.id.iv_alarm));
        Intent alarm = AppDriver.nextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals("PO2002", alarm.getStringExtra("POID"));
        assertEquals(TaskScreens.LAT, ((com.amap.api.maps.model.LatLng) alarm.getParcelableExtra("car_location")).latitude, 0);
    }

    @Test
    public void withNoMapAppInstalledNavigationAsksForOne() {
        // No map package is registered in this test, so choosing the start yields the message
        // dialog instead of an intent.
        open(TaskScreens.trip("PO2002"));
        AppDriver.click(screen.findViewById(R.id.iv_map_navigation));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.rl_start));
        assertEquals("未检测到任何可导航的软件，请下载后重试", TaskScreens.dialogText());
    }
}
