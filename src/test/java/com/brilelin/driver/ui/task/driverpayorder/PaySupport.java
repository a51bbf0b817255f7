package com.brilelin.driver.ui.task.driverpayorder;

import android.content.Intent;

import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.support.StandIn;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/** Test support of the payment screens: a booking as the trip screens hand it on, and the posts they make. */
public final class PaySupport {

    public static final String PAY = "/api/Booking/PayBooking";

    private PaySupport() {
    }

    /** The booking of a trip, as the trip's detail gives it (B1002: trip PO1001, 45.00 unpaid). */
    public static JsonObject bookingJson(String bookingId) {
        for (JsonElement t : StandIn.state().getAsJsonArray("trips")) {
            for (JsonElement b : t.getAsJsonObject().getAsJsonArray("Bookings")) {
                JsonObject o = b.getAsJsonObject();
                if (!bookingId.equals(o.get("BookingID").getAsString())) continue;
                o.add("POID", t.getAsJsonObject().get("POID"));
                return o;
            }
        }
        throw new AssertionError("no booking " + bookingId);
    }

    /** The intent the trip screens build: extra "order_detail" with the booking. */
    public static Intent intent(Class<?> screen, String bookingId) {
        Bookings booking = new Gson().fromJson(bookingJson(bookingId), Bookings.class);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("order_detail", booking);
    }

    /** Records the posts a payment screen makes when it is done. */
    public static class Posts {
        public final List<String> killPay = new ArrayList<>(), taskRefresh = new ArrayList<>();

        @Subscriber(tag = "kill_pay")
        public void killPay(String poid) {
            killPay.add(poid);
        }

        @Subscriber(tag = "task_refresh")
        public void taskRefresh(String poid) {
            taskRefresh.add(poid);
        }
    }
}
