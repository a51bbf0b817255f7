/*
 * Drives the QR-code payment screen for booking B1002 against the server. It decodes the image the
 * screen shows to read the payment link and checks the query of the newest pay request. It then
 * follows the server's payment notice until the screen closes and posts to the bus. Before each
 * test the server state and static app state are reset, a login is stored and a post recorder is
 * registered. After each test the screen is taken down so its socket watch ends.
 */
package com.brilelin.driver.ui.task.driverpayorder.orderqrcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brilelin.driver.R;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.driverpayorder.PaySupport;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A QR code the passenger scans to pay, and the payment confirmation over the socket. */
@RunWith(RobolectricTestRunner.class)
public class OrderQRCodeJobTest {

    /**
     * JUnit makes a new instance for each test, so this recorder's lists start empty every time.
     */
    private final PaySupport.Posts posts = new PaySupport.Posts();
    /**
     * This is kept so the after-test step can take the screen down.
     */
    private ActivityController<OrderQRCodeActivity> controller;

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

    @After
    public void close() {
        // ends the payment watch's socket and threads
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    private OrderQRCodeActivity open() {
        // setup() runs the screen through create, start, resume and visible, so its first code
        // request starts here.
        controller = Robolectric.buildActivity(OrderQRCodeActivity.class, PaySupport.intent(OrderQRCodeActivity.class, "B1002")).setup();
        return controller.get();
    }

    /** The text of the QR code the screen shows, or null while none is shown. */
    private static String shownCode(OrderQRCodeActivity screen) throws Exception {
        ImageView image = screen.findViewById(R.id.zxingview);
        // Until a bitmap is in the image, for example before the reply arrives, there is no code
        // to read.
        if (!(image.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The pixels are copied into one array with the width as row stride, which is the layout
        // ZXing's luminance source reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells the reader that the image holds only the code, with nothing around
        // it.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static String lastQuery(String name) {
        List<JsonObject> l = StandIn.requestsTo(PaySupport.PAY);
        // Only the newest request to the pay path counts, so the check sees what the latest tab or
        // refresh asked for. A name absent from the query gives null.
        JsonObject q = l.get(l.size() - 1).getAsJsonObject("query");
        return q.has(name) ? q.get(name).getAsString() : null;
    }

    @Test
    public void showsTheServersCodeAndClosesOnThePaymentConfirmation() throws Exception {
        OrderQRCodeActivity screen = open();
        AppDriver.waitUntil("the QR code", () -> shownCode(screen) != null);
        // The request made on opening is for WeChat, with payWay PScanCode.
        assertEquals("B1002", lastQuery("bookingId"));
        assertEquals("WeChat", lastQuery("payMethod"));
        assertEquals("PScanCode", lastQuery("payWay"));
        String code = shownCode(screen);
        // Only the start of the link is fixed, and it carries the booking's unpaid 45.00. Anything
        // after the amount is not checked.
        assertTrue(code, code.startsWith(StandIn.BASE + "/publicView/pay.html?bookingId=B1002&payMethod=WeChat&amount=45.00"));

        // The server announces the payment, and the screen hears it over its socket.
        StandIn.passengerPaid("B1002");
        AppDriver.waitUntil("the confirmation", screen::isFinishing);
        // This success toast writes the amount with one decimal, 45.0.
        AppDriver.waitUntil("the success text", () -> "收款成功45.0元".equals(ShadowToast.getTextOfLatestToast()));
        // Both posts carry the trip's POID, PO1001, which PaySupport copies into the booking.
        AppDriver.waitUntil("the pay-order screen told", () -> posts.killPay.contains("PO1001") && posts.taskRefresh.contains("PO1001"));
    }

    @Test
    public void tabsAndRefreshAskForTheCodeAgain() throws Exception {
        OrderQRCodeActivity screen = open();
        AppDriver.waitUntil("the WeChat code", () -> shownCode(screen) != null);
        AppDriver.click(screen.findViewById(R.id.rl_ali));
        // Choosing the Alipay tab asks for a new code. Waiting on the decoded text proves the
        // image was replaced.
        AppDriver.waitUntil("the Alipay code", () -> shownCode(screen).contains("payMethod=AliPay"));
        assertEquals("AliPay", lastQuery("payMethod"));
        assertTrue(screen.findViewById(R.id.rl_ali).isSelected());

        // a refused request offers the refresh control, which asks again for the chosen method
        String index = bookingPath("B1002");
        // The status is a JSON string, hence the inner quotes. Cancel makes the next pay request
        // refused.
        StandIn.set(index + ".Status", "\"Cancel\"");
        // Switching back to WeChat sends the request that gets refused.
        AppDriver.click(screen.findViewById(R.id.rl_wx));
        View fresh = screen.findViewById(R.id.rl_fresh);
        AppDriver.waitUntil("the refresh control", () -> fresh.getVisibility() == View.VISIBLE);
        assertTrue(AppDriver.visibleTexts(screen).contains("订单已取消"));
        // BookSuccess is restored before the click so that the refresh succeeds.
        StandIn.set(index + ".Status", "\"BookSuccess\"");
        AppDriver.click(fresh);
        // Refresh asks again for WeChat, the method chosen last, and hides the control once the
        // code returns.
        AppDriver.waitUntil("the code again", () -> fresh.getVisibility() == View.GONE && shownCode(screen).contains("payMethod=WeChat"));
        // Neither the refusal nor the refresh closes the screen.
        assertTrue(!screen.isFinishing());
    }

    /** The dotted state path of a trip's booking, for StandIn.set. */
    private static String bookingPath(String bookingId) {
        com.google.gson.JsonArray trips = StandIn.state().getAsJsonArray("trips");
        for (int t = 0; t < trips.size(); t++) {
            com.google.gson.JsonArray bs = trips.get(t).getAsJsonObject().getAsJsonArray("Bookings");
            for (int b = 0; b < bs.size(); b++) {
                // The first booking with this id gives its indices. For example, the second
                // booking of the fourth trip gives trips.3.Bookings.1.
                if (bookingId.equals(bs.get(b).getAsJsonObject().get("BookingID").getAsString())) return "trips." + t + ".Bookings." + b;
            }
        }
        // An id found in no trip fails the test.
        throw new AssertionError(bookingId);
    }
}
