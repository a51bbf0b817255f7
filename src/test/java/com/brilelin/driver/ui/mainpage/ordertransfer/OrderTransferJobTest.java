/*
 * Drives OrderTransferActivity under Robolectric against the StandIn server and checks which
 * detail screen it starts for a booking id. open builds the activity with the id as an extra and
 * waits for it to finish. opened then takes the next started intent and checks that its serialized
 * Trips carries the same POID. Each test resets the server's request records, clears static app
 * state and stores a login, so GetOrderDetail counts start at zero.
 */
package com.brilelin.driver.ui.mainpage.ordertransfer;

import android.app.Activity;
import android.content.Intent;

import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.basespecialbusiness.BaseSpecialBusinessActivity;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The transfer screen opens a pushed order's detail by its service type, then closes. */
@RunWith(RobolectricTestRunner.class)
public class OrderTransferJobTest {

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

    private static Activity open(String bookingId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTransferActivity.class);
        // A null id leaves the extra out entirely, which is how the second test opens the screen
        // with no booking at all.
        if (bookingId != null) intent.putExtra(OrderTransferActivity.BOOKINGID, bookingId);
        Activity a = Robolectric.buildActivity(OrderTransferActivity.class, intent).setup().get();
        // In both tests the activity finishes whether or not it started a detail screen, so
        // isFinishing is the signal that its fetch is over before callers look at started
        // activities.
        AppDriver.waitUntil("the transfer to end", a::isFinishing);
        return a;
    }

    private static Intent opened(String poid) {
        open(poid);
        Intent detail = AppDriver.nextStartedActivity();
        assertEquals(poid, ((Trips) detail.getSerializableExtra("Data")).getPOID());
        return detail;
    }

    @Test
    public void aCarpoolOpensItsDetailAndEveryOtherServiceTheSpecialCarDetail() {
        assertEquals(CarpoolDetailActivity.class.getName(), opened("PO1001").getComponent().getClassName());
        assertEquals(BaseSpecialBusinessActivity.class.getName(), opened("PO2001").getComponent().getClassName());
        assertEquals(BaseSpecialBusinessActivity.class.getName(), opened("PO3001").getComponent().getClassName());
        // Each of the three orders costs exactly one detail request.
        assertEquals(3, StandIn.requestsTo("/api/driverorder/GetOrderDetail").size());
    }

    @Test
    public void anOrderTheServerDoesNotGiveOrNoneAtAllOnlyCloses() {
        open("PO2101");
        open(null);
        assertNull(AppDriver.nextStartedActivity());
        // Only PO2101 reaches the server. The null-id open sends no request, so the count stays at
        // 1.
        assertEquals(1, StandIn.requestsTo("/api/driverorder/GetOrderDetail").size());
    }
}
