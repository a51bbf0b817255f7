/*
 * Request body for previewing an airport pickup before it is booked. It carries the flight and
 * stations, city, arrival, take-off and pickup times, the pickup place with coordinates, trip and
 * service type, seat count and the passengers' ID numbers. The answer,
 * AddPassengerVerificationRequest, returns a pre-order ID and one check result per passenger. The
 * object is write-only and unset numbers go out as 0.
 */
package com.brilelin.driver.model.entity.request;

import java.util.List;

/**
 * 预览接机订单请求体（POST /api/Booking/PreviewBooking）。时间均为毫秒时间戳。
 */
public class PreviewBookingRequest {
    private String FlightNo;
    private String FlightDate;//"yyyy-MM-dd"
    private String TakeOffStation;
    private String ArriveStation;
    private String City;
    /**
     * These times are long values here, while DriverAddBookingRequest sends ArriveTime and
     * TakeOffTime as Strings, so the two bodies cannot share values without conversion.
     */
    private long ArriveTime;
    private long TakeOffDateTime;
    private long TakeOffTime;
    private String PickupAddress;
    private String PickupDetailAddress;
    private double PickupLatitude;
    private double PickupLongitude;
    private long PickupTime;
    private int TripType;
    private int ServiceType;
    /**
     * This request sends only bare ID numbers, one string per passenger. The add request later
     * sends a name and flight for each passenger instead.
     */
    private List<String> IDCardNos;
    private int SeatNum;

    public void setFlightNo(String flightNo) {
        FlightNo = flightNo;
    }

    public void setFlightDate(String flightDate) {
        FlightDate = flightDate;
    }

    public void setTakeOffStation(String takeOffStation) {
        TakeOffStation = takeOffStation;
    }

    public void setArriveStation(String arriveStation) {
        ArriveStation = arriveStation;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setArriveTime(long arriveTime) {
        ArriveTime = arriveTime;
    }

    public void setTakeOffDateTime(long takeOffDateTime) {
        TakeOffDateTime = takeOffDateTime;
    }

    public void setTakeOffTime(long takeOffTime) {
        TakeOffTime = takeOffTime;
    }

    public void setPickupAddress(String pickupAddress) {
        PickupAddress = pickupAddress;
    }

    public void setPickupDetailAddress(String pickupDetailAddress) {
        PickupDetailAddress = pickupDetailAddress;
    }

    public void setPickupLatitude(double pickupLatitude) {
        PickupLatitude = pickupLatitude;
    }

    public void setPickupLongitude(double pickupLongitude) {
        PickupLongitude = pickupLongitude;
    }

    public void setPickupTime(long pickupTime) {
        PickupTime = pickupTime;
    }

    public void setTripType(int tripType) {
        TripType = tripType;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    public void setIDCardNos(List<String> IDCardNos) {
        this.IDCardNos = IDCardNos;
    }

    public void setSeatNum(int seatNum) {
        SeatNum = seatNum;
    }
}
