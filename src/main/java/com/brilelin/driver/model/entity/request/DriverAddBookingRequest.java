/*
 * Request body for a pickup booking added by the driver. It carries the booking POID, the
 * destination and pickup places with coordinates, the flight and station details, the contact
 * number, service and trip type, seat count and the passenger list. Every field has a setter and
 * none has a getter, so callers only build the object and send it. Numeric fields that are never
 * set go out as 0, and strings go out as null.
 */
package com.brilelin.driver.model.entity.request;

import java.util.List;

/**
 * 司机添加接机乘客请求体（POST /api/Booking/DriverAddBooking）。
 * ArriveTime and TakeOffTime are sent as the text of millisecond timestamps.
 */
public class DriverAddBookingRequest {
    private String POID;
    private String DestAddress;
    private double DestLatitude;
    private double DestLongitude;
    private String DestDetailAddress;
    private String ContactNumber;//联系电话
    private String FlightNo;
    private String FlightDate;//"yyyy-MM-dd"
    private String TakeOffStation;
    private String ArriveStation;
    /**
     * These two times are Strings here, while PreviewBookingRequest keeps the same times as long,
     * so a value reused from a preview must be converted to text first, for example with
     * String.valueOf(time).
     */
    private String ArriveTime;
    private String TakeOffTime;
    private String PickupAddress;
    private String PickupDetailAddress;
    private double PickupLatitude;
    private double PickupLongitude;
    private int ServiceType;
    private int TripType;
    /**
     * The field has the same name as the nested type. Java resolves each name by context, so the
     * setter's parameter type still refers to the nested class.
     */
    private List<ValidatePassengerInfos> ValidatePassengerInfos;//乘客信息
    /**
     * An int that defaults to 0 when setSeatNum is never called.
     */
    private int SeatNum;

    public void setPOID(String POID) {
        this.POID = POID;
    }

    public void setDestAddress(String destAddress) {
        DestAddress = destAddress;
    }

    public void setDestLatitude(double destLatitude) {
        DestLatitude = destLatitude;
    }

    public void setDestLongitude(double destLongitude) {
        DestLongitude = destLongitude;
    }

    public void setDestDetailAddress(String destDetailAddress) {
        DestDetailAddress = destDetailAddress;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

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

    public void setArriveTime(String arriveTime) {
        ArriveTime = arriveTime;
    }

    public void setTakeOffTime(String takeOffTime) {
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

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    public void setTripType(int tripType) {
        TripType = tripType;
    }

    public void setValidatePassengerInfos(List<ValidatePassengerInfos> validatePassengerInfos) {
        ValidatePassengerInfos = validatePassengerInfos;
    }

    public void setSeatNum(int seatNum) {
        SeatNum = seatNum;
    }

    /**
     * 一位乘客的核验信息；IDCardNo 为空的乘客不设置
     */
    public static class ValidatePassengerInfos {
        /**
         * These public fields are filled directly, without setters. Each passenger carries its own
         * FlightNo and FlightDate next to the booking-level flight fields.
         */
        public String Name;
        public String FlightNo;
        public String FlightDate;
        public String IDCardNo;
    }
}
