package com.brilelin.driver.ui.task;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.map.GaoDeTraceUtil;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.addpassengers.scan.ScanActivity;
import com.brilelin.driver.ui.widget.CustomProgress;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the trip screens: the logged-in driver, trips as the app receives them, dialogs. */
public final class TaskScreens {

    /** Where the stand-in location client puts the car (its default fix). */
    public static final double LAT = 30.5728, LNG = 104.0668;

    private static String token;

    private TaskScreens() {
    }

    /** A fresh server, the seed driver logged in, and the last fix stored as the main screen stores it. */
    public static void loggedIn() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        LoginEntity login = AppDriver.storeLogin();
        token = login.getTokenType() + " " + login.getAccessToken();
        DataHelper.getInstance().SetStringSF("lat", String.valueOf(LAT));
        DataHelper.getInstance().SetStringSF("lon", String.valueOf(LNG));
        GaoDeTraceUtil.getInstance().isHighFrequency = false;
    }

    /** The trip as GetOrderDetail gives it to the app (the callers hand it on as extra "Data"). */
    public static Trips trip(String poid) {
        return new Gson().fromJson(get("/api/driverorder/GetOrderDetail?poid=" + poid).get("Data"), Trips.class);
    }

    /** A pool order as GetGrobPrivateBookingDetail gives it (a Trips without POID). */
    public static Trips poolPreview(String bookingId) {
        return new Gson().fromJson(get("/api/Booking/GetGrobPrivateBookingDetail?bookingID=" + bookingId).get("Data"), Trips.class);
    }

    /** A trip of the server's state by POID (as the server holds it). */
    public static JsonObject serverTrip(String poid) {
        for (JsonElement e : StandIn.state().getAsJsonArray("trips")) {
            if (poid.equals(e.getAsJsonObject().get("POID").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** A pool booking of the server's state by BookingID. */
    public static JsonObject serverPool(String bookingId) {
        for (JsonElement e : StandIn.state().getAsJsonArray("pool")) {
            if (bookingId.equals(e.getAsJsonObject().get("BookingID").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Opens a screen with the intent its caller builds, and lets the map load. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits until no request of the screens is pending (their loading indicator is gone). */
    public static void awaitReplies() {
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.waitUntil("the replies", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CustomProgress && d.isShowing()) return false;
            return true;
        });
    }

    /** The text of a trip screen's function button (tv_task_function), which names the next step. */
    public static String functionText(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_task_function)).getText().toString();
    }

    /** The driver taps the function button and the screen's requests are answered. */
    public static void pressFunction(Activity screen) {
        AppDriver.click(screen.findViewById(R.id.tv_task_function));
        awaitReplies();
    }

    /** The driver taps scan: the camera permission is asked for first, granted, then the scan screen opens (its intent). */
    public static Intent scanWithCamera(Activity screen) {
        AppDriver.click(screen.findViewById(R.id.tiv_scan));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", AppDriver.nextStartedActivity().getAction());
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppDriver.click(screen.findViewById(R.id.tiv_scan));
        Intent scan = AppDriver.nextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        return scan;
    }

    /** The query of the last request to /api/PickupOrders/{action}. */
    public static JsonObject lastQuery(String action) {
        java.util.List<JsonObject> all = StandIn.requestsTo("/api/PickupOrders/" + action);
        return all.get(all.size() - 1).getAsJsonObject("query");
    }

    /** The message of the newest message dialog that is showing, or null. */
    public static String dialogText() {
        Dialog d = messageDialog();
        return d == null ? null : ((TextView) d.findViewById(R.id.widget_alert_msg)).getText().toString();
    }

    private static Dialog messageDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(R.id.widget_alert_msg) != null) return d;
        }
        return null;
    }

    /** Taps the dialog's positive (true) or negative button. */
    public static void answerDialog(boolean positive) {
        AppDriver.click(messageDialog().findViewById(positive ? R.id.widget_alert_pos : R.id.widget_alert_neg));
    }

    /** The row view at an adapter position, scrolled into view as the user would. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount() + " (" + list.getHeight() + " px)");
        return holder.itemView;
    }

    /** A finger's tap on the view (down and up at its centre), through the window as a touch goes. */
    public static void touch(Activity activity, View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        // scrolled first, as the user scrolls a list until the view shows
        for (View p = view; p.getParent() instanceof View; p = (View) p.getParent()) {
            if (!(p.getParent() instanceof RecyclerView)) continue;
            RecyclerView list = (RecyclerView) p.getParent();
            android.graphics.Rect r = new android.graphics.Rect();
            view.getDrawingRect(r);
            list.offsetDescendantRectToMyCoords(view, r);
            list.scrollBy(0, r.centerY() - list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
            break;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The JSON body of a request the server received. */
    public static JsonObject body(JsonObject request) {
        return JsonParser.parseString(request.get("body").getAsString()).getAsJsonObject();
    }

    private static JsonObject get(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StandIn.BASE + path).openConnection();
            c.setRequestProperty("Authorization", token);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                return JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("GET " + path, e);
        }
    }
}
