/*
 * Opens the fare-collection screen with booking B1002, built as the carpool detail builds it. It
 * checks the booking texts shown and that each of the three controls starts its payment screen
 * with the same booking. It also checks that scanning needs the camera and that a kill_pay post
 * for the trip closes the screen. Before each test the server and static app state are reset, a
 * login is stored and the camera is granted.
 */
package com.brilelin.driver.ui.task.driverpayorder.payorder;

import android.Manifest;
import android.content.Intent;

import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.driverpayorder.PaySupport;
import com.brilelin.driver.ui.task.driverpayorder.orderqrcode.OrderQRCodeActivity;
import com.brilelin.driver.ui.task.driverpayorder.scanpay.ScanPayActivity;
import com.brilelin.driver.ui.task.driverpayorder.waitpay.WaitPayActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing how to collect the fare of a booking. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderJobTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        AppDriver.storeLogin();
        // The camera is granted by default so the scan control opens its screen; the test
        // withdraws it once to see the request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Clicks a control, takes the activity it started and checks that the booking went along as
     * order_detail. Returns the started class name so the caller can compare it.
     */
    private static String opened(PayOrderActivity pay, int control) {
        AppDriver.click(pay.findViewById(control));
        Intent next = AppDriver.nextStartedActivity();
        assertEquals("B1002", ((Bookings) next.getSerializableExtra("order_detail")).getBookingID());
        return next.getComponent().getClassName();
    }

    @Test
    public void showsTheBookingAndOpensEachWayToCollect() {
        // as the carpool detail's to-pay button builds it
        Intent intent = PaySupport.intent(PayOrderActivity.class, "B1002").putExtra("servers_type", 1);
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        List<String> texts = AppDriver.visibleTexts(pay);
        // Each expected text is looked up in the full list of visible texts, and the list is
        // printed in the failure message.
        assertTrue(texts.toString(), texts.contains("成都双流国际机场T2航站楼"));
        assertTrue(texts.toString(), texts.contains("环球中心"));
        assertTrue(texts.toString(), texts.contains("3U8882"));
        assertTrue(texts.toString(), texts.contains("1个座位"));
        assertTrue(texts.toString(), texts.contains("45.00"));

        assertEquals(OrderQRCodeActivity.class.getName(), opened(pay, R.id.tv_order_code));
        // without the camera, scanning asks for it first
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        AppDriver.click(pay.findViewById(R.id.tv_order_scan));
        // With the permission denied, no scan screen starts, and the screen asks for CAMERA alone.
        assertNull(AppDriver.nextStartedActivity(ScanPayActivity.class));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(pay).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the camera is granted, the same control opens the scan screen.
        assertEquals(ScanPayActivity.class.getName(), opened(pay, R.id.tv_order_scan));
        assertEquals(WaitPayActivity.class.getName(), opened(pay, R.id.tv_driver_pay));

        // a payment screen that collected the fare closes it
        EventBus.getDefault().post("PO1001", "kill_pay");
        assertTrue(pay.isFinishing());
    }
}
