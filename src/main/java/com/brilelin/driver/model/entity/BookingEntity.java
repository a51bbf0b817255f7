/*
 * Serializable wrapper around a single booking ID string, set and read through a plain accessor
 * pair with no validation.
 */
package com.brilelin.driver.model.entity;

import java.io.Serializable;

public class BookingEntity implements Serializable {

    /**
     * BookingId : 350323b3-4f65-400b-883b-f7c0b7acca0a
     */

    private String BookingId;


    public String getBookingId() {
        return BookingId;
    }

    public void setBookingId(String BookingId) {
        this.BookingId = BookingId;
    }
}
