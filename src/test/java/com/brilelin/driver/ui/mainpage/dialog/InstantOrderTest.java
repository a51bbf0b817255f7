/*
 * Exercises DialogActivity opened with a "realTime" order, the way an instant order reaches the
 * driver. grab opens a fresh screen for one booking, taps grab, reads the hint produced by the
 * server's answer, and confirms it. The first test checks four such answers, counts one grab
 * request per call, and then turns the driver off duty to get a refusal. The second test seeds the
 * stored queue "mqtt_receive_order_list" before opening the screen. It then walks through the
 * queue by closing dialogs, checking that an expired order is skipped, the stored queue ends
 * empty, and no grab is sent.
 */
package com.brilelin.driver.ui.mainpage.dialog;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.model.entity.RealTimeResponse;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.Pushes;
import com.brilelin.driver.support.StandIn;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The instant-order dialog's answers to a grab, its countdown and the queue of orders behind it. */
@RunWith(RobolectricTestRunner.class)
public class InstantOrderTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        Pushes.forget();
        // the host cannot decode the app's sounds: any media plays as a one-second clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        AppDriver.storeLogin();
    }

    /** An order as NewMQTTService receives it; receivedAgo < 0 leaves currentTime unset (0). */
    private static RealTimeResponse order(String bookingId, String pickup, long receivedAgoMs) {
        // The JSON gives a 30 s countdown, price 58 and distance 2500. The dialog must show these
        // as "58.00" and, with 2500 divided by 1000, "据您2.50km".
        RealTimeResponse r = new Gson().fromJson("{\"voice_message\":\"新订单\",\"second\":30,\"booking_id\":\"" + bookingId
                + "\",\"pickup_address\":\"" + pickup + "\",\"dest_address\":\"双流机场\",\"price\":58,\"distance\":2500}", RealTimeResponse.class);
        // currentTime is the receive time. A receivedAgoMs of 40000 leaves nothing of the 30 s,
        // while 10000 leaves about 20 s.
        if (receivedAgoMs >= 0) r.setCurrentTime(System.currentTimeMillis() - receivedAgoMs);
        return r;
    }

    private static DialogActivity open(RealTimeResponse order) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class).putExtra("realTime", order);
        return Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
    }

    private static String text(int id) {
        TextView v = ShadowDialog.getLatestDialog().findViewById(id);
        // null while the view is absent from the latest dialog, which lets callers wait for an
        // answer dialog to appear.
        return v == null ? null : v.getText().toString();
    }

    /** Grabs the order on screen and returns the hint the answer shows, after tapping its button. */
    private String grab(String bookingId) {
        // -1 leaves currentTime at 0.
        DialogActivity screen = open(order(bookingId, "天府广场", -1));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_order));
        AppDriver.waitUntil("the answer", () -> text(R.id.widget_alert_msg) != null);
        String hint = text(R.id.widget_alert_msg);
        // The screen stays open while the hint shows, and must close only once the hint's positive
        // button is tapped.
        assertFalse(screen.isFinishing());
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.widget_alert_pos));
        assertTrue(screen.isFinishing());
        return hint;
    }

    @Test
    public void eachAnswerToTheGrabShowsItsHintAndTheHintClosesTheScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // With the server's LoginState at 2, each grab gets an answer. The refusal below comes
        // from setting it to 1.
        StandIn.set("drivers.0.LoginState", "2");
        assertEquals(app.getString(R.string.special_grab), grab("B5006"));
        assertEquals(app.getString(R.string.special_cancel), grab("B5007"));
        assertEquals(app.getString(R.string.special_no_exist), grab("B9999"));
        // The conflict is made on the server: the driver's first trip is moved to start one minute
        // after the PickupTime of pool entry 4. The grab of B5005 is then expected to answer with
        // a conflict.
        long pickup = StandIn.state().getAsJsonArray("pool").get(4).getAsJsonObject().get("PickupTime").getAsLong();
        StandIn.set("trips.0.StartDate", String.valueOf(pickup + 60000));
        assertEquals(app.getString(R.string.special_conflict), grab("B5005"));
        // One request per grab, four in all. The refusal below comes after this count.
        assertEquals(4, StandIn.requestsTo("/api/PickupOrders/GrobInstantTaxiBooking").size());

        // refused (off duty): a toast, and the screen closes
        StandIn.set("drivers.0.LoginState", "1");
        DialogActivity screen = open(order("B5001", "天府广场", -1));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_order));
        // A refusal shows no hint to confirm; the screen must close by itself.
        AppDriver.waitUntil("the refusal", () -> screen.isFinishing());
        assertEquals("抢单失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingOrTimingOutShowsTheNextQueuedOrderUntilNoneIsLeft() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 199 is posted first; opening the order screen must cancel it.
        nm.notify(199, new Notification());
        // behind the order on screen: one received 40 s ago (expired), one received 10 s ago
        DataHelper.getInstance().SetStringSF("mqtt_receive_order_list", new Gson().toJson(new RealTimeResponse[]{
                order("B5001", "春熙路", 40000), order("B5002", "宽窄巷子", 10000)}));
        DialogActivity screen = open(order("B5005", "天府广场", -1));
        assertNull(shadowOf(nm).getNotification(199));
        assertEquals(DialogActivity.TYPE_IMMEDIATE_ORDER_DIALOG, screen.getType());
        assertEquals("天府广场", text(R.id.tv_start_address));
        // the countdown ticks at once (30 shows as 29), then every second
        AppDriver.waitUntil("the countdown", () -> "29s".equals(text(R.id.tv_count_down)));
        // 58 formatted with two decimals.
        assertEquals("58.00", text(R.id.tv_order_price));
        assertEquals("据您2.50km", text(R.id.tv_loc_mile));

        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close));
        // 春熙路 has run out at once; 宽窄巷子 follows with what is left of its 30 s
        assertEquals("宽窄巷子", text(R.id.tv_start_address));
        AppDriver.waitUntil("the countdown", () -> "19s".equals(text(R.id.tv_count_down)));
        // Both queued orders have been taken off the stored list, leaving "[]".
        assertEquals("[]", DataHelper.getInstance().getStringSF("mqtt_receive_order_list"));
        assertFalse(screen.isFinishing());

        Dialog last = ShadowDialog.getLatestDialog();
        // With the queue empty, closing this last dialog must hide it and finish the screen.
        AppDriver.click(last.findViewById(R.id.iv_close));
        assertFalse(last.isShowing());
        assertTrue(screen.isFinishing());
        // Closing and timing out never send a grab.
        assertEquals(0, StandIn.requestsTo("/api/PickupOrders/GrobInstantTaxiBooking").size());
    }
}
