/*
 * Orders bookings by state type in ascending numeric order, so a booking with state 1 sorts ahead
 * of one with state 3.
 */
package com.brilelin.driver.model.comparator;

import com.brilelin.driver.model.entity.response.Bookings;

import java.util.Comparator;

public class OrderListComparatorType implements Comparator<Bookings> {
    @Override
    public int compare(Bookings o1, Bookings o2) {
        int num = Integer.valueOf(o1.getStateType()).compareTo(Integer.valueOf(o2.getStateType()));
        return num;
    }
}
