/*
 * Request naming a booking id and a list of passenger id strings. The list is kept by reference,
 * so changes to the caller's list show through the getter.
 */
package com.brilelin.driver.model.entity.request;

import java.util.List;

public class ReduceSeatRequest {

    private String BookingID;
    private List<String> PassengerIDs;

    public List<String> getPassengerIDs() {
        return PassengerIDs;
    }

    public void setPassengerIDs(List<String> passengerIDs) {
        PassengerIDs = passengerIDs;
    }

    public String getBookingID() {
        return BookingID;
    }

    public void setBookingID(String bookingID) {
        BookingID = bookingID;
    }
}
