/*
 * Orders bookings by pickup time, earliest first, returning -1, 0 or 1, so sorting a list with it
 * puts the soonest pickup at the front.
 */
package com.brilelin.driver.model.comparator;

import com.brilelin.driver.model.entity.response.Bookings;

import java.util.Comparator;

public class OrderListComparatorTime implements Comparator<Bookings> {

    @Override
    public int compare(Bookings o1, Bookings o2) {
        int num = 0;
        if (o1.getPickupTime() > o2.getPickupTime()) {
            num = 1;
        } else if (o1.getPickupTime() < o2.getPickupTime()) {
            num = -1;
        } else if (o1.getPickupTime() == o2.getPickupTime()) {
            num = 0;
        }
        return num;
    }
}
