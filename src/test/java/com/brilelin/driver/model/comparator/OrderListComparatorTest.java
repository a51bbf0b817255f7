/*
 * Checks the two booking comparators on one list that is sorted twice in a row. The type
 * comparator orders by stateType ascending, and the time comparator orders by pickup time
 * ascending. List.sort is stable, so bookings that compare equal keep the order the list had
 * before the sort.
 */
package com.brilelin.driver.model.comparator;

import com.brilelin.driver.model.entity.response.Bookings;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The orders the trip screens list bookings in: by state type (who is served first), or by pick-up time. */
public class OrderListComparatorTest {

    private static Bookings booking(String id, int stateType, long pickupTime) {
        Bookings b = new Bookings();
        b.setBookingID(id);
        b.setStateType(stateType);
        b.setPickupTime(pickupTime);
        return b;
    }

    private static String ids(List<Bookings> list) {
        StringBuilder sb = new StringBuilder();
        for (Bookings b : list) sb.append(b.getBookingID());
        return sb.toString();
    }

    @Test
    public void bookingsSortByStateTypeOrPickupTimeKeepingTiesInOrder() {
        // cancelled 6, arrived 4, aboard 0, waiting -4, being picked up -5 (twice), registered -6
        List<Bookings> list = new ArrayList<>(Arrays.asList(
                booking("A", 6, 300), booking("B", 4, 100), booking("C", 0, 200),
                booking("D", -4, 100), booking("E", -5, 500), booking("F", -5, 50), booking("G", -6, 400)));
        // Ascending state type puts -6 first; E and F share -5 and stay in their insertion order.
        list.sort(new OrderListComparatorType());
        assertEquals("GEFDCBA", ids(list));

        list.sort(new OrderListComparatorTime());
        // Ascending pickup time: D and B share 100, and D stays ahead because it came first after
        // the previous sort.
        assertEquals("FDBCAGE", ids(list));
        // Equal pickup times compare as 0 whatever the state types, and equal state types compare
        // as 0 whatever the times.
        assertEquals(0, new OrderListComparatorTime().compare(booking("X", 1, 7), booking("Y", 9, 7)));
        assertEquals(0, new OrderListComparatorType().compare(booking("X", 2, 1), booking("Y", 2, 9)));
    }
}
