/*
 * Serializable carrier for pickup and destination addresses, a passenger count, a price, a service
 * type code and a pickup time. It only stores and returns these values.
 */
package com.brilelin.driver.model.entity;

import java.io.Serializable;

public class SystemReassignOrderEntity implements Serializable {
    private String PickupAddress;
    private String DestAddress;
    private int PeopleNum;
    private double Price;
    /**
     * Int code with no meaning or range enforced here; readers interpret its values.
     */
    private int ServiceType;
    /**
     * Long value kept without conversion. The setters take lowercase parameter names, so they
     * assign the capitalised fields without needing this.
     */
    private long PickupTime;

    public long getPickupTime() {
        return PickupTime;
    }

    public void setPickupTime(long pickupTime) {
        PickupTime = pickupTime;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    public String getPickupAddress() {
        return PickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        PickupAddress = pickupAddress;
    }

    public String getDestAddress() {
        return DestAddress;
    }

    public void setDestAddress(String destAddress) {
        DestAddress = destAddress;
    }

    public int getPeopleNum() {
        return PeopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        PeopleNum = peopleNum;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }
}
