/*
 * Serializable summary of one pickup order: its POID, service and trip type codes, capacity,
 * pickup and destination addresses, car type name, flight number, arrival and pickup times, and
 * mileage. Each field is stored and returned as given, with no checks and no derived values.
 */
package com.brilelin.driver.model.entity;

import java.io.Serializable;

public class PickupOrderShareEntity implements Serializable {
    /**
     * POID : 香港往内地进出口6
     * ServiceType : 2
     * TripType : 2
     * Capacity : 2
     * PickupAddress : 广东省深圳市福田区
     * DestAddress : 广东省东莞市南城区
     * CarTypeName : 经济型
     * FlightNo : CZ999
     * ArriveTime : 1495503600000
     * PickupTime : 1495503600000
     */

    private String POID;
    /**
     * ServiceType and TripType are plain int codes with no constants defined here; an unset one
     * reads 0.
     */
    private int ServiceType;
    private int TripType;
    private int Capacity;
    private String PickupAddress;
    private String DestAddress;
    private String CarTypeName;
    private String FlightNo;
    /**
     * Times are long, as the 13-digit samples need; they stay raw numbers here, with no conversion
     * or time zone applied.
     */
    private long ArriveTime;
    private long PickupTime;
    /**
     * Not in the sample above, so it reads 0 when the source omits it. As an int it holds only
     * whole values, unlike the Double mileage in BookingActualDate.
     */
    private int Mile;

    public String getPOID() {
        return POID;
    }

    public void setPOID(String POID) {
        this.POID = POID;
    }

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int ServiceType) {
        this.ServiceType = ServiceType;
    }

    public int getTripType() {
        return TripType;
    }

    public void setTripType(int TripType) {
        this.TripType = TripType;
    }

    public int getCapacity() {
        return Capacity;
    }

    public void setCapacity(int Capacity) {
        this.Capacity = Capacity;
    }

    public String getPickupAddress() {
        return PickupAddress;
    }

    public void setPickupAddress(String PickupAddress) {
        this.PickupAddress = PickupAddress;
    }

    public String getDestAddress() {
        return DestAddress;
    }

    public void setDestAddress(String DestAddress) {
        this.DestAddress = DestAddress;
    }

    public String getCarTypeName() {
        return CarTypeName;
    }

    public void setCarTypeName(String CarTypeName) {
        this.CarTypeName = CarTypeName;
    }

    public String getFlightNo() {
        return FlightNo;
    }

    public void setFlightNo(String FlightNo) {
        this.FlightNo = FlightNo;
    }

    public long getArriveTime() {
        return ArriveTime;
    }

    public void setArriveTime(long ArriveTime) {
        this.ArriveTime = ArriveTime;
    }

    public long getPickupTime() {
        return PickupTime;
    }

    public void setPickupTime(long PickupTime) {
        this.PickupTime = PickupTime;
    }

    public int getMile() {
        return Mile;
    }

    public void setMile(int Mile) {
        this.Mile = Mile;
    }
}
