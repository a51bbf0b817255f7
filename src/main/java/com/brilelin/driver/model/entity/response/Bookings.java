/*
 * Serializable model for one booking shown in a paged list. It implements MultiItemEntity, so a
 * multi-type adapter from that library can pick a row layout from getItemType, which returns
 * ItemType unchanged. It carries route, flight, timing, seat, price and contact data, plus UI
 * state in onClick and stateType. PendConfirm and OnGoing are int constants for callers; nothing
 * in this class sets or compares against them. TotalSeatNum, TotalFreeSeatNum, ServicePhone,
 * CityId, CarTypeName, CarTypeId, NotPaidPrice and OrderNo have getters only; every other field
 * has a setter too.
 */
package com.brilelin.driver.model.entity.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单内容分页展示实体类
 */
public class Bookings implements MultiItemEntity, Serializable {

    public static final int PendConfirm = 1;
    public static final int OnGoing = 2;

    private String FlightNo;//航班号
    /**
     * BigDecimal, unlike the double price fields, so this keeps exact decimal digits; it is null
     * until set.
     */
    private BigDecimal EstimatedMile;
    /**
     * Whole-number estimate kept as int; whoever fills it decides the unit.
     */
    private int EstimatedTime;
    private long FlightDate;//;航班日期
    private String BookingID;//;订单ID
    /**
     * PickupAddress and PickupDetailAddress are separate strings, and neither is derived from the
     * other; the same holds for the destination pair.
     */
    private String PickupAddress;//;上车地点
    private String DestAddress;//;下车地点
    /**
     * Coordinates are plain doubles that default to 0.0, so an unset location reads as 0,0 rather
     * than null.
     */
    private double PickupLongitude;//;上车地点经度
    private double PickupLatitude;//;上车地点纬度
    private double DestLongitude;//;目的地经度
    private double DestLatitude;//;目的地纬度
    private long TakeOffTime;//;实际起飞时间
    private long PickupTime;//;上车时间
    private int SeatNum;//;用车人数
    /**
     * Explicitly 0 and has only a getter, so it stays 0 unless the field is written directly.
     */
    private int TotalFreeSeatNum = 0;//;总免费排数
    /**
     * Each price-like double is set on its own. Nothing here keeps ActualPrice, TotalPrice,
     * NotPaidPrice, ServiceFee and DriverIncome consistent with one another.
     */
    private double ActualPrice;//;实际价格
    private long ArriveTime;//;实际到达时间
    /**
     * Exposed as getBookStatus and setBookStatus rather than getStatus, so callers use the
     * BookStatus names for this field.
     */
    private String Status;//;乘客状态
    private String ChildStatus;
    private String Phone;
    /**
     * Defaults to 0 until setItemType runs, so an unset booking reports item type 0 to the
     * adapter.
     */
    private int ItemType;
    private int areaType;
    private String PickupDetailAddress;//上车地详细地址
    private String DestDetailAddress;//下车地详细地址
    private String POID;//合乘单ID
    private int TripType;//单程或往返
    private String CarType;//用车类型
    private int TotalSeatNum;//总座数
    private double DriverIncome;//预计收入
    /**
     * UI flag that affects no other field here; it stays false until setOnClick(true).
     */
    private boolean onClick;//是否点击
    /**
     * Starts at -1 rather than 0, so a booking whose free count was never set can be told apart
     * from one with zero free seats.
     */
    private int FreeNum = -1;//免费排数
    private double TotalPrice;//总价
    private double NotPaidPrice;//待付费用
    private String ServicePhone;//客服电话
    private String CityId;//城市ID
    private String CarTypeName;//车型名称
    private String CarTypeId;//车型ID
    private double ServiceFee;//已付费用
    /**
     * Spelled ExtraAword in the field and both accessors, so a rename must change getExtraAword,
     * setExtraAword and their callers together.
     */
    private double ExtraAword;//额外奖励
    /**
     * A separate long from PickupTime; the two are set independently.
     */
    private long ActualPickupTime;
    private String PhoneAfterFour;//乘客手机号后四位
    private String OrderNo;//订单号
    private int stateType;//状态

    public int getStateType() {
        return stateType;
    }

    public void setStateType(int stateType) {
        this.stateType = stateType;
    }

    public long getArriveTime() {
        return ArriveTime;
    }

    public void setArriveTime(long arriveTime) {
        ArriveTime = arriveTime;
    }

    public int getTotalSeatNum() {
        return TotalSeatNum;
    }

    public int getTotalFreeSeatNum() {
        return TotalFreeSeatNum;
    }

    public long getActualPickupTime() {
        return ActualPickupTime;
    }

    public void setActualPickupTime(long actualPickupTime) {
        ActualPickupTime = actualPickupTime;
    }

    public String getPhoneAfterFour() {
        return PhoneAfterFour;
    }

    public void setPhoneAfterFour(String phoneAfterFour) {
        PhoneAfterFour = phoneAfterFour;
    }

    public String getServicePhone() {
        return ServicePhone;
    }

    /**
     * The method name ends in ID while the field is CityId, so searching by the field name will
     * miss this getter.
     */
    public String getCityID() {
        return CityId;
    }

    public String getCarTypeId() {
        return CarTypeId;
    }

    public String getCarTypeName() {
        return CarTypeName;
    }

    public double getNotPaidPrice() {
        return NotPaidPrice;
    }

    public double getExtraAword() {
        return ExtraAword;
    }

    public void setExtraAword(double extraAword) {
        ExtraAword = extraAword;
    }

    public double getActualPrice() {
        return ActualPrice;
    }

    public void setActualPrice(double actualPrice) {
        ActualPrice = actualPrice;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        TotalPrice = totalPrice;
    }

    public double getDriverIncome() {
        return DriverIncome;
    }

    public void setDriverIncome(double driverIncome) {
        DriverIncome = driverIncome;
    }

    public double getServiceFee() {
        return ServiceFee;
    }

    public void setServiceFee(double serviceFee) {
        ServiceFee = serviceFee;
    }

    public void setBookingID(String BookingID) {
        this.BookingID = BookingID;
    }

    public String getBookingID() {
        return BookingID;
    }

    public void setFlightNo(String FlightNo) {
        this.FlightNo = FlightNo;
    }

    public String getFlightNo() {
        return FlightNo;
    }

    public void setFlightDate(long FlightDate) {
        this.FlightDate = FlightDate;
    }

    public long getFlightDate() {
        return FlightDate;
    }

    public void setPickupAddress(String PickupAddress) {
        this.PickupAddress = PickupAddress;
    }

    public String getPickupAddress() {
        return PickupAddress;
    }

    public void setDestAddress(String DestAddress) {
        this.DestAddress = DestAddress;
    }

    public String getDestAddress() {
        return DestAddress;
    }

    public void setPickupLongitude(double PickupLongitude) {
        this.PickupLongitude = PickupLongitude;
    }

    public double getPickupLongitude() {
        return PickupLongitude;
    }

    public void setPickupLatitude(double PickupLatitude) {
        this.PickupLatitude = PickupLatitude;
    }

    public double getPickupLatitude() {
        return PickupLatitude;
    }

    public void setDestLongitude(double DestLongitude) {
        this.DestLongitude = DestLongitude;
    }

    public double getDestLongitude() {
        return DestLongitude;
    }

    public void setDestLatitude(double DestLatitude) {
        this.DestLatitude = DestLatitude;
    }

    public double getDestLatitude() {
        return DestLatitude;
    }

    public void setPickupTime(long PickupTime) {
        this.PickupTime = PickupTime;
    }

    public long getPickupTime() {
        return PickupTime;
    }

    public void setTakeOffTime(long TakeOffTime) {
        this.TakeOffTime = TakeOffTime;
    }

    public long getTakeOffTime() {
        return TakeOffTime;
    }

    public void setSeatNum(int SeatNum) {
        this.SeatNum = SeatNum;
    }

    public int getSeatNum() {
        return SeatNum;
    }

    public void setBookStatus(String Status) {
        this.Status = Status;
    }

    public String getBookStatus() {
        return Status;
    }

    public void setChildStatus(String ChildStatus) {
        this.ChildStatus = ChildStatus;
    }

    public String getChildStatus() {
        return ChildStatus;
    }


    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    /**
     * Implements MultiItemEntity by returning the stored ItemType as is, with no mapping from
     * Status or stateType.
     */
    @Override
    public int getItemType() {
        return ItemType;
    }

    public void setItemType(int itemType) {
        ItemType = itemType;
    }

    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public String getPickupDetailAddress() {
        return PickupDetailAddress;
    }

    public void setPickupDetailAddress(String pickupDetailAddress) {
        PickupDetailAddress = pickupDetailAddress;
    }

    public String getDestDetailAddress() {
        return DestDetailAddress;
    }

    public void setDestDetailAddress(String destDetailAddress) {
        DestDetailAddress = destDetailAddress;
    }

    public String getPOID() {
        return POID;
    }

    public void setPOID(String POID) {
        this.POID = POID;
    }

    public int getTripType() {
        return TripType;
    }

    public void setTripType(int tripType) {
        TripType = tripType;
    }

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String carType) {
        CarType = carType;
    }

    public boolean isOnClick() {
        return onClick;
    }

    public void setOnClick(boolean onClick) {
        this.onClick = onClick;
    }

    public int getFreeNum() {
        return FreeNum;
    }

    public void setFreeNum(int freeNum) {
        FreeNum = freeNum;
    }

    public BigDecimal getEstimatedMile() {
        return EstimatedMile;
    }

    public void setEstimatedMile(BigDecimal estimatedMile) {
        EstimatedMile = estimatedMile;
    }

    public int getEstimatedTime() {
        return EstimatedTime;
    }

    public void setEstimatedTime(int estimatedTime) {
        EstimatedTime = estimatedTime;
    }

    /**
     * The only accessor for OrderNo. With no setter, the field stays null unless it is written
     * directly.
     */
    public String getOrderNo() {
        return OrderNo;
    }

}
