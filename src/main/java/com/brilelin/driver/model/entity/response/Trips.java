/*
 * Holds one trip's details as plain fields with getters and setters, and reports list item type 1
 * so a multi-item adapter can place it. No method computes or checks anything: every getter
 * returns the stored field as is, so unset numbers read as 0 and unset strings, the arrival result
 * and the bookings list read as null. Because the class is Serializable, Java serialization of an
 * instance succeeds only if DriverArrivedResponse, Bookings and the list object held in Bookings
 * are serializable too.
 */
package com.brilelin.driver.model.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class Trips implements MultiItemEntity,Serializable {

    /**
     * Service fee is kept as a double exactly as set, like the other amounts here, with no
     * rounding or currency handling.
     */
    private double ServiceFee;


    //订单价格
    private double OrderPrice;

    //司机到达结果
    private DriverArrivedResponse DriverArrivedResult;

    //司机收入
    private double DriverIncome;

    //额外奖励金额
    private double ExtraAword;

    //里程
    private int Mile;

    public double getServiceFee() {
        return ServiceFee;
    }

    public void setServiceFee(double serviceFee) {
        ServiceFee = serviceFee;
    }

    public double getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        OrderPrice = orderPrice;
    }

    public DriverArrivedResponse getDriverArrivedResult() {
        return DriverArrivedResult;
    }

    public double getDriverIncome() {
        return DriverIncome;
    }

    public void setDriverIncome(double driverIncome) {
        DriverIncome = driverIncome;
    }

    public double getExtraAword() {
        return ExtraAword;
    }

    public void setExtraAword(double extraAword) {
        ExtraAword = extraAword;
    }

    public int getMile() {
        return Mile;
    }

    public void setMile(int mile) {
        Mile = mile;
    }

    /**
     * This setter sits apart from its getter above; if it is never called, getDriverArrivedResult
     * returns null.
     */
    public void setDriverArrivedResult(DriverArrivedResponse driverArrivedResult) {
        DriverArrivedResult = driverArrivedResult;
    }

    private long ArriveTime;


    public long getArriveTime() {
        return ArriveTime;
    }

    public void setArriveTime(long arriveTime) {
        ArriveTime = arriveTime;
    }

    private String CarType;

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    /**
     * Service type is a raw int; this class gives its values no meaning and does not validate
     * them.
     */
    private int ServiceType;

    public int getServiceType() {
        return ServiceType;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    private String POID;
    private String OrderStatus;
    private String EarlestFlightNo;


    private long EarlestTakeOff;
    private long EarlestPickup;
    private int PassengerCount;
    private long StartDate;
    private long StartTime;
    private int TripType;
    /**
     * The getter hands back this same list reference, so changes made through it change this
     * trip's bookings; it is null until set.
     */
    private List<Bookings> Bookings;
    //出发时间
    private int EnterPortDepartureTime;

    private int Capacity;
    private long Cdt;

    private int DriverFreeWait;

    public void setPOID(String POID) {
        this.POID = POID;
    }

    public String getPOID() {
        return POID;
    }

    public void setOrderStatus(String OrderStatus) {
        this.OrderStatus = OrderStatus;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setEarlestFlightNo(String EarlestFlightNo) {
        this.EarlestFlightNo = EarlestFlightNo;
    }

    public String getEarlestFlightNo() {
        return EarlestFlightNo;
    }

    public void setEarlestTakeOff(long EarlestTakeOff) {
        this.EarlestTakeOff = EarlestTakeOff;
    }

    public long getEarlestTakeOff() {
        return EarlestTakeOff;
    }

    public void setEarlestPickup(long EarlestPickup) {
        this.EarlestPickup = EarlestPickup;
    }

    public long getEarlestPickup() {
        return EarlestPickup;
    }

    public void setPassengerCount(int PassengerCount) {
        this.PassengerCount = PassengerCount;
    }

    public int getPassengerCount() {
        return PassengerCount;
    }

    public void setStartDate(long StartDate) {
        this.StartDate = StartDate;
    }

    public long getStartDate() {
        return StartDate;
    }

    public void setStartTime(long StartTime) {
        this.StartTime = StartTime;
    }

    public long getStartTime() {
        return StartTime;
    }

    public void setTripType(int TripType) {
        this.TripType = TripType;
    }

    public int getTripType() {
        return TripType;
    }

    public void setBookings(List<Bookings> Bookings) {
        this.Bookings = Bookings;
    }

    public List<Bookings> getBookings() {
        return Bookings;
    }

    /**
     * Exposed as DepartTime although the field is EnterPortDepartureTime; no getter or setter uses
     * the field's own name, so this pair is the only access.
     */
    public int getDepartTime() {
        return EnterPortDepartureTime;
    }

    public void setDepartTime(int departTime) {
        EnterPortDepartureTime = departTime;
    }

    public int getCapacity() {
        return Capacity;
    }

    public void setCapacity(int capacity) {
        Capacity = capacity;
    }

    public long getCdt() {
        return Cdt;
    }

    public void setCdt(long cdt) {
        Cdt = cdt;
    }

    /**
     * Returns the fixed value 1 for every Trips object, so an adapter that switches on item type
     * always treats a trip as type 1.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public int getDriverFreeWait() {
        return DriverFreeWait;
    }

    public void setDriverFreeWait(int driverFreeWait) {
        DriverFreeWait = driverFreeWait;
    }
}
