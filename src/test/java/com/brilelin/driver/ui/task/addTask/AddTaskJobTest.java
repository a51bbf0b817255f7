/*
 * Drives AddTaskActivity, the screen where the driver picks which open shared trip a scanned order
 * joins, reached by scanning on the main screen through ScanJobTest's helpers. Each test resets
 * the server state and stores a login before the flow, so trip PO1001 and its bookings start the
 * same every time. The tests check the app's outgoing requests, read back from StandIn's request
 * log, and the screens it starts next, taken one by one from AppDriver.nextStartedActivity. One
 * path joins an offered trip and goes on to payment. The other starts a new trip, then shows that
 * a second attempt on the same order is refused.
 */
package com.brilelin.driver.ui.task.addTask;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.response.Bookings;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Choosing the trip a scanned order joins, or starting a new one for it. */
@RunWith(RobolectricTestRunner.class)
public class AddTaskJobTest {

    /** An airport pick-up order of the pool that is already paid. */
    private static final String AIRPORT_PAID = "DD202406150504";

    /**
     * The server is started once for the whole class; fresh() resets its data before every test.
     */
    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        AppDriver.storeLogin();
    }

    /** Scans the order on the main screen's scanner, which offers the open shared trips. */
    private static AddTaskActivity chooseTripFor(String orderNo) {
        // Mode 0 is the main screen, which loads the share list first; waiting for it keeps the
        // scan from looking the trip type up twice.
        ScanActivity scan = ScanJobTest.open(0, null);
        ScanJobTest.shareListLoaded(scan);
        ScanJobTest.scan(scan, orderNo);
        // The scan screen finishes once it has started the next screen, so its finishing means the
        // AddTaskActivity intent is ready to take.
        AppDriver.waitUntil("the trip choice", scan::isFinishing);
        Intent intent = AppDriver.nextStartedActivity();
        assertEquals(AddTaskActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is replayed into a real AddTaskActivity, because Robolectric records
        // started activities without launching them.
        return Robolectric.buildActivity(AddTaskActivity.class, intent).setup().get();
    }

    @Test
    public void joiningAnOfferedTripAddsTheOrderToItAndOpensPayment() {
        AddTaskActivity choose = chooseTripFor(ScanJobTest.AIRPORT_UNPAID);
        RecyclerView list = choose.findViewById(R.id.rcv_task_list);
        // PO1001 is the one open shared trip, so exactly one row is offered.
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder item = list.findViewHolderForAdapterPosition(0);
        assertEquals("天府广场", ((TextView) item.itemView.findViewById(R.id.tv_end_address)).getText().toString());
        // Clicking the row adds the order to that trip; the screen closes only after the add
        // request has been answered.
        AppDriver.click(item.itemView);
        AppDriver.waitUntil("the added booking", choose::isFinishing);

        // The add request carries both the scanned order number and the chosen trip's POID, and
        // the server then lists booking B5009 under PO1001.
        assertEquals(ScanJobTest.AIRPORT_UNPAID, ScanJobTest.lastBody(ScanJobTest.ADD_BY_SCAN).get("OrderNo").getAsString());
        assertEquals("PO1001", ScanJobTest.lastBody(ScanJobTest.ADD_BY_SCAN).get("POID").getAsString());
        assertTrue(ScanJobTest.trip("PO1001").get("Bookings").toString().contains("\"B5009\""));
        // The toast appends the number of passengers added, here one, to the success text.
        assertEquals(choose.getString(R.string.successfully_adding_passengers_hint) + "1名", ShadowToast.getTextOfLatestToast());
        // AIRPORT_UNPAID still owes money, so payment opens next with the added booking passed as
        // order_detail, and nothing else is started.
        Intent pay = AppDriver.nextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("B5009", ((Bookings) pay.getSerializableExtra("order_detail")).getBookingID());
        assertNull(AppDriver.nextStartedActivity());
    }

    @Test
    public void aNewTripIsStartedForAPaidOrderAndATakenOrderIsRefused() {
        // A second screen is built from the same intent before the first one acts, so both offer
        // the same paid order; the refusal at the end depends on this.
        AddTaskActivity choose = chooseTripFor(AIRPORT_PAID);
        AddTaskActivity twice = Robolectric.buildActivity(AddTaskActivity.class, choose.getIntent()).setup().get();
        // Creating a new trip sends an empty POID, and the server answers with a trip of its own
        // making.
        AppDriver.click(choose.findViewById(R.id.tv_create_new_trip));
        AppDriver.waitUntil("the added booking", choose::isFinishing);

        assertEquals("", ScanJobTest.lastBody(ScanJobTest.ADD_BY_SCAN).get("POID").getAsString());
        Intent detail = AppDriver.nextStartedActivity();
        // A paid order skips payment: the new trip's detail opens directly, with servers_type 99.
        assertEquals("nothing to pay: the trip opens", CarpoolDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(99, detail.getIntExtra("servers_type", 0));
        // The POID is read from the intent because the new trip's id is chosen by the server.
        String poid = detail.getStringExtra("POID");
        assertTrue(ScanJobTest.trip(poid).get("Bookings").toString().contains("\"B5004\""));
        assertNull(AppDriver.nextStartedActivity());

        // The second screen now tries the same order; the server refuses it with its own message,
        // shown as a toast, and that screen stays open with nothing started.
        AppDriver.click(twice.findViewById(R.id.tv_create_new_trip));
        AppDriver.waitUntil("the server's answer", () -> "该订单已被接单".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(twice.isFinishing());
        assertNull(AppDriver.nextStartedActivity());
    }
}
