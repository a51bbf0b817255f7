/*
 * Feeds codes straight to the scanner view of the scan-to-pay screen for B1002. It checks the pay
 * request sent, the server's booking state, the texts shown and the kill_pay post. Before each
 * test the server and static state are reset, a login is stored and a fresh post recorder is
 * registered. One test has a code charged and the screen closed; the other has a code refused and
 * scanning resumed.
 */
package com.brilelin.driver.ui.task.driverpayorder.scanpay;

import com.brilelin.driver.R;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.driverpayorder.PaySupport;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Scanning the passenger's payment code to charge the booking. */
@RunWith(RobolectricTestRunner.class)
public class ScanPayJobTest {

    private final PaySupport.Posts posts = new PaySupport.Posts();

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        AppDriver.storeLogin();
        EventBus.getDefault().register(posts);
    }

    private static ScanPayActivity open() {
        // setup() runs the full start-up, so the scanner view exists when the test reaches it.
        return Robolectric.buildActivity(ScanPayActivity.class, PaySupport.intent(ScanPayActivity.class, "B1002")).setup().get();
    }

    private static QRCodeView scanner(ScanPayActivity screen) {
        return screen.findViewById(R.id.zbarview);
    }

    @Test
    public void aScannedPaymentCodeChargesTheBookingAndCloses() {
        ScanPayActivity screen = open();
        // Calling onScanResult delivers the code without a camera.
        assertTrue(scanner(screen).onScanResult("134567890123456789"));
        AppDriver.waitUntil("the payment", screen::isFinishing);

        // The test reads the first pay request since the reset.
        JsonObject query = StandIn.requestsTo(PaySupport.PAY).get(0).getAsJsonObject("query");
        assertEquals("B1002", query.get("bookingId").getAsString());
        assertEquals("DScanCode", query.get("payWay").getAsString());
        assertEquals("134567890123456789", query.get("authCode").getAsString());
        assertFalse("no method: the code tells it", query.has("payMethod"));
        // This toast writes the amount with two decimals, 45.00.
        assertEquals("收款成功45.00元", ShadowToast.getTextOfLatestToast());
        // The server's state shows the booking paid after the charge.
        assertTrue(PaySupport.bookingJson("B1002").get("Paid").getAsBoolean());
        assertTrue(posts.killPay.contains("PO1001"));
    }

    @Test
    public void aRefusedPaymentCodeShowsTheFailureTextAndScansAgain() {
        ScanPayActivity screen = open();
        assertTrue(scanner(screen).onScanResult("8888"));
        AppDriver.waitUntil("the failure text, then scanning again",
                () -> AppDriver.visibleTexts(screen).contains("收款失败，请重试") && scanner(screen).isSpotting());
        assertFalse(screen.isFinishing());
        // The unpaid 45.0 is unchanged, checked to within 0.001.
        assertEquals(45.0, PaySupport.bookingJson("B1002").get("NotPaidPrice").getAsDouble(), 0.001);
        assertTrue(posts.killPay.isEmpty());
    }
}
