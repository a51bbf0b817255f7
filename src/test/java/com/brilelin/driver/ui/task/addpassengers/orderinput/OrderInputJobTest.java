/*
 * Covers OrderInputActivity, opened from the scan screen's input-order control, where the driver
 * types an order number instead of scanning it. A typed number follows the same paths as a scan:
 * from the main screen it looks up the trip type and, with no open shared trip, starts a new trip
 * and opens its detail and payment; from a trip screen it adds straight to that trip. Each test
 * checks the requests in StandIn's log, the success dialog, the screens started, and the event-bus
 * posts captured in a ScanJobTest.Posts instance.
 */
package com.brilelin.driver.ui.task.addpassengers.orderinput;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.addpassengers.scan.ScanActivity;
import com.brilelin.driver.ui.task.addpassengers.scan.ScanJobTest;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.brilelin.driver.ui.task.driverpayorder.payorder.PayOrderActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Typing a passenger's order number instead of scanning it. */
@RunWith(RobolectricTestRunner.class)
public class OrderInputJobTest {

    private final ScanJobTest.Posts posts = new ScanJobTest.Posts();

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        AppDriver.storeLogin();
        // Registered before any screen opens, so neither a driverAddBid nor a refresh_city_trask
        // post can be missed.
        EventBus.getDefault().register(posts);
    }

    /** The scan screen's "input order" control, and the screen it opens. */
    private static OrderInputActivity openFrom(ScanActivity scan) {
        AppDriver.click(scan.findViewById(R.id.rl_input_order));
        Intent intent = AppDriver.nextStartedActivity();
        assertEquals(OrderInputActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OrderInputActivity.class, intent).setup().get();
    }

    private static void type(OrderInputActivity input, String orderNo) {
        ((EditText) input.findViewById(R.id.et_numeral)).setText(orderNo);
        // The same button confirms the typed number.
        AppDriver.click(input.findViewById(R.id.tv_determine_cancel));
    }

    /** The success dialog: its message, after which its confirm button is pressed. */
    private static String confirmDialog() {
        // The dialog only shows after the server has answered, so it is waited for before its text
        // is read.
        AppDriver.waitUntil("the success dialog", () -> AppDriver.dialogWith(R.id.widget_alert_msg) != null);
        Dialog dialog = AppDriver.dialogWith(R.id.widget_alert_msg);
        String message = ((TextView) dialog.findViewById(R.id.widget_alert_msg)).getText().toString();
        AppDriver.click(dialog.findViewById(R.id.widget_alert_pos));
        return message;
    }

    @Test
    public void aTypedOrderNumberIsAddedAndItsTripOpens() {
        // With PO1001 busy the share list comes back empty, so no trip choice is offered and a new
        // trip is started.
        ScanJobTest.noOpenSharedTrip();
        ScanActivity scan = ScanJobTest.open(0, null);
        ScanJobTest.shareListLoaded(scan);
        OrderInputActivity input = openFrom(scan);
        type(input, ScanJobTest.AIRPORT_UNPAID);

        assertEquals(input.getString(R.string.successfully_adding_passengers_hint) + "1名", confirmDialog());
        // From the main screen the order's trip type is asked first, then it is added with an
        // empty POID, which starts a new trip.
        assertEquals(ScanJobTest.AIRPORT_UNPAID, ScanJobTest.lastBody(ScanJobTest.TRIP_TYPE).get("OrderNo").getAsString());
        assertEquals("", ScanJobTest.lastBody(ScanJobTest.ADD_BY_SCAN).get("POID").getAsString());
        assertTrue("the input screen closes", input.isFinishing());
        assertTrue("and so does the scan screen", scan.isFinishing());
        // (the latest started screen comes first) the trip's detail opens, and payment over it
        assertEquals(PayOrderActivity.class.getName(), AppDriver.nextStartedActivity().getComponent().getClassName());
        Intent detail = AppDriver.nextStartedActivity();
        assertEquals(CarpoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is opened with servers_type 99, as after a scan that starts a new trip.
        assertEquals(99, detail.getIntExtra("servers_type", 0));
    }

    @Test
    public void aBlankNumberIsRefusedAndATripScreenAddsStraightToItsTrip() {
        // JUMP_FROM 2 with PO3001 is how the cross-city screen opens the scanner.
        ScanActivity scan = ScanJobTest.open(2, "PO3001");
        OrderInputActivity input = openFrom(scan);
        // An empty number is refused on the screen with the input_order hint; no request is sent
        // and the screen stays open.
        type(input, "");
        assertEquals(input.getString(R.string.input_order), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StandIn.requestsTo(ScanJobTest.ADD_BY_SCAN).size());
        assertFalse(input.isFinishing());

        type(input, ScanJobTest.CROSS_CITY);
        confirmDialog();
        // From a trip screen the trip type is not looked up and the order goes straight to PO3001;
        // refresh_city_trask tells the cross-city screen to reload and no new screen starts.
        assertEquals(0, StandIn.requestsTo(ScanJobTest.TRIP_TYPE).size());
        assertEquals("PO3001", ScanJobTest.lastBody(ScanJobTest.ADD_BY_SCAN).get("POID").getAsString());
        assertTrue(posts.refreshCity.contains("PO3001"));
        assertTrue(input.isFinishing());
        assertNull(AppDriver.nextStartedActivity());
    }
}
