/*
 * Holds two values, an int seat count and a POID string, each with a plain getter and setter;
 * nothing is computed or checked.
 */
package com.brilelin.driver.model.entity.response;

public class DriverAddBookingResponse {
    private int SeatNum;
    private String POID;

    public int getSeatNum() {
        return SeatNum;
    }

    public void setSeatNum(int seatNum) {
        SeatNum = seatNum;
    }

    public String getPOID() {
        return POID;
    }

    public void setPOID(String POID) {
        this.POID = POID;
    }
}
