/*
 * Serializable holder for one real-time message: voice message text, a seconds count, booking id,
 * pickup and destination addresses, price, distance and a current-time value. Snake_case names are
 * kept as they stand in the accessors.
 */
package com.brilelin.driver.model.entity;

import java.io.Serializable;

public class RealTimeResponse implements Serializable {
    /**
     * Has a getter but no setter, so code using these accessors can read it but never assign it.
     * It stays null unless the field is written directly.
     */
    private String voice_message;
    private int second;
    private String booking_id;
    private String pickup_address;
    private String dest_address;
    private double price;
    private double distance;
    /**
     * The only long field here, stored with no unit or clock check.
     */
    private long currentTime;

    public String getVoice_message() {
        return voice_message;
    }

    public int getSecond() {
        return second;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public String getDest_address() {
        return dest_address;
    }

    public double getPrice() {
        return price;
    }

    public double getDistance() {
        return distance;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public void setPickup_address(String pickup_address) {
        this.pickup_address = pickup_address;
    }

    public void setDest_address(String dest_address) {
        this.dest_address = dest_address;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
