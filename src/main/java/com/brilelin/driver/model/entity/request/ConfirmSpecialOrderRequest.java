/*
 * Write-only request body. Callers fill in the booking id and the driver's current coordinates
 * through setters, and any coordinate left unset goes out as 0.0.
 */
package com.brilelin.driver.model.entity.request;

/**
 * 抢单/接即时单请求体：订单ID和司机当前位置
 */
public class ConfirmSpecialOrderRequest {
    private String BookingID;
    private double PickupLatitude;
    private double PickupLongitude;

    public void setBookingID(String bookingID) {
        BookingID = bookingID;
    }

    public void setPickupLatitude(double pickupLatitude) {
        PickupLatitude = pickupLatitude;
    }

    public void setPickupLongitude(double pickupLongitude) {
        PickupLongitude = pickupLongitude;
    }
}
