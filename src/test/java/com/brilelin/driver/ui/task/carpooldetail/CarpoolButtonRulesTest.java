package com.brilelin.driver.ui.task.carpooldetail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.TaskScreens;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Which passenger the carpool screen serves next and what its button then says: bookings are
 * ordered by state (being picked up, waiting, aboard, done) and the first one in service decides.
 */
@RunWith(RobolectricTestRunner.class)
public class CarpoolButtonRulesTest {

    private CarpoolDetailActivity screen;

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void open() {
        TaskScreens.loggedIn();
        screen = TaskScreens.open(CarpoolDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), CarpoolDetailActivity.class));
    }

    /** A trip of bookings "id:Status/ChildStatus:phone". */
    private static Trips trip(int tripType, String status, String... bookings) {
        StringBuilder sb = new StringBuilder("{\"POID\":\"PX1\",\"ServiceType\":1,\"TripType\":" + tripType + ",\"OrderStatus\":\"" + status + "\",\"Bookings\":[");
        for (int i = 0; i < bookings.length; i++) {
            String[] p = bookings[i].split("[:/]");
            sb.append(i > 0 ? "," : "").append("{\"BookingID\":\"").append(p[0]).append("\",\"TripType\":").append(tripType)
                    .append(",\"Status\":\"").append(p[1]).append("\",\"ChildStatus\":\"").append(p[2])
                    .append("\",\"PhoneAfterFour\":\"").append(p[3]).append("\"}");
        }
        return new Gson().fromJson(sb.append("]}").toString(), Trips.class);
    }

    private String show(Trips trip) {
        screen.updateView(trip);
        StringBuilder order = new StringBuilder();
        for (Bookings b : trip.getBookings()) order.append(b.getBookingID());
        return order + " " + ((TextView) screen.findViewById(R.id.tv_task_function)).getText();
    }

    @Test
    public void thePassengerFirstInServiceDecidesTheButton() {
        // drop-off at the airport: the one being picked up comes first, then those waiting
        assertEquals("YXZ 已接到乘客尾号2222", show(trip(2, "InHand", "X:InHand/ToSend:1111", "Y:InHand/PickUp:2222", "Z:InHand/Aboard:3333")));
        assertEquals("XZ 前往乘客尾号1111的上车地点", show(trip(2, "InHand", "Z:InHand/Aboard:3333", "X:InHand/ToSend:1111")));
        // everybody aboard (or cancelled): end the trip
        assertEquals("ZC 结束行程", show(trip(2, "InHand", "C:Cancel/Cancel:4444", "Z:InHand/Aboard:3333")));
        assertNull(screen.getInHandBooking());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_task_title_hint).getVisibility());

        // pick-up at the airport: those dropped off go last, the next one aboard is served
        assertEquals("BA 已送达乘客尾号2222的目的地", show(trip(1, "InHand", "A:Arrived/Arrived:1111", "B:InHand/Aboard:2222")));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_add_passenger).getVisibility());
    }
}
