/*
 * Carries one passenger record of a booking: a deletion flag, a booking ID, a passenger ID and an
 * ID card number, each read and written through plain accessors.
 */
package com.brilelin.driver.model.entity.response;

public class FreePassengerResponse {
    private boolean IsDeleted;//是否删除
    private String BookingID;//约车ID
    private String ID;//乘客ID
    private String IDCardNo;//身份证号码

    public String getBookingID() {
        return BookingID;
    }

    public void setBookingID(String bookingID) {
        BookingID = bookingID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getIDCardNo() {
        return IDCardNo;
    }

    public void setIDCardNo(String IDCardNo) {
        this.IDCardNo = IDCardNo;
    }

    /**
     * The boolean getter is named isDeleted rather than getIsDeleted, and IsDeleted stays false
     * until setDeleted is called.
     */
    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }
}
