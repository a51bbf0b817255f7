/*
 * Arrival report body: the trip's POID, the driver's coordinates and the ActualArrival flag. All
 * four are write-only and default to null, 0.0, 0.0 and false.
 */
package com.brilelin.driver.model.entity.request;

/**
 * 司机到达上车点请求体
 */
public class DriverArrivedRequest {
    private String POID;
    private double Latitude;
    private double Longitude;
    private boolean ActualArrival;//是否实际到达

    public void setPOID(String POID) {
        this.POID = POID;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setActualArrival(boolean actualArrival) {
        ActualArrival = actualArrival;
    }
}
