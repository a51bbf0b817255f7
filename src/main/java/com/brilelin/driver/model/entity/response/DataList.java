/*
 * Holds one page of booking records from a paged response, with four counters for the page's
 * position and totals and a list, Items, of the records themselves. Each record is a flat set of
 * trip, price, seat, place, flight, dispatch and audit values. Every member is a plain field with
 * getters and, for most of them, setters, and no method computes or checks anything, so the
 * counters and the list agree only as far as whatever filled them keeps them in step. Items is a
 * non-static inner class, so each record is created through, and tied to, a DataList instance;
 * both types implement Serializable, so a page can be serialized together with its records.
 */
package com.brilelin.driver.model.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Both the page counters and the record list start at their defaults: 0 for each int and null for
 * the list until a setter or some other means fills them.
 */
public class DataList implements Serializable {

    /**
     * A count across all pages, not the size of Items; the class never compares the two.
     */
    private int TotalItemCount;
    private int PageSize;
    /**
     * Stored, not derived: with TotalItemCount 45 and PageSize 20 a producer would send 3, but any
     * other value is accepted as it is.
     */
    private int TotalPageCount;
    /**
     * Whether counting starts at 0 or 1 is not fixed here; the setter stores whatever index it is
     * given.
     */
    private int CurrentPageIndex;
    /**
     * Null until set, so callers must check it before iterating; getItems hands back this same
     * reference.
     */
    private List<Items> Items;

    public int getTotalItemCount() {
        return TotalItemCount;
    }

    public void setTotalItemCount(int totalItemCount) {
        TotalItemCount = totalItemCount;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getTotalPageCount() {
        return TotalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        TotalPageCount = totalPageCount;
    }

    public int getCurrentPageIndex() {
        return CurrentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        CurrentPageIndex = currentPageIndex;
    }

    /**
     * Keeps the caller's list object itself, without copying it, so later edits to that list show
     * up in this page, and a null argument is stored as null.
     */
    public void setItems(List<Items> Items) {
        this.Items = Items;
    }

    public List<Items> getItems() {
        return Items;
    }

    /**
     * Because the class is non-static, every record holds a hidden reference to an enclosing
     * DataList and must be created as page.new Items(); serializing one record therefore also
     * serializes that enclosing page.
     */
    public class Items implements Serializable {

        /**
         * The class puts no rule on the format of this identifier, or on the same identifier
         * appearing twice in one list.
         */
        private String BookingID;
        /**
         * Starts true whenever the constructor runs, and only setNew changes it; all other boolean
         * fields default to false.
         */
        private boolean isNew = true;

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String cityId) {
            CityId = cityId;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        /**
         * CityId and CityName are stored separately from the City field further down; nothing here
         * links or syncs the three.
         */
        private String CityId;
        private String CityName;

        public String getPriceRoleID() {
            return PriceRoleID;
        }

        public void setPriceRoleID(String priceRoleID) {
            PriceRoleID = priceRoleID;
        }

        private String PriceRoleID;
        /**
         * TotalPrice, ActualPrice, DriverIncome and ExtraAword are four independent values; no
         * method derives any one of them from the others.
         */
        private double TotalPrice;

        public double getDriverIncome() {
            return DriverIncome;
        }

        public void setDriverIncome(double driverIncome) {
            DriverIncome = driverIncome;
        }

        public double getActualPrice() {
            return ActualPrice;
        }

        public void setActualPrice(double actualPrice) {
            ActualPrice = actualPrice;
        }

        /**
         * Setting ActualPrice, for example, leaves DriverIncome unchanged, so a caller that
         * changes a price must update any related amount itself.
         */
        private double DriverIncome;
        private double ActualPrice;
        private double ExtraAword;

        public double getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            TotalPrice = totalPrice;
        }

        public double getExtraAword() {
            return ExtraAword;
        }

        public void setExtraAword(double extraAword) {
            ExtraAword = extraAword;
        }

        /**
         * 用车时间
         */
        private long PickupTime;

        public long getPickupTime() {
            return PickupTime;
        }

        public void setPickupTime(long pickupTime) {
            PickupTime = pickupTime;
        }

        /*用户 排序标识*/
        private int sortType;
        /**
         * Separate from the Sort field and getSort below; the two ints are stored and read
         * independently.
         */
        public int getSortType() {
            return sortType;
        }

        public void setSortType(int sortType) {
            this.sortType = sortType;
        }

        /**
         * Empty body, so every field keeps its Java default (null, 0, 0.0 or false) except isNew,
         * which its initializer sets to true.
         */
        public Items() {
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        public String getBookingID() {
            return BookingID;
        }

        public void setBookingID(String bookingID) {
            BookingID = bookingID;
        }
        /**
         * 接机点全地址
         */
        private String PickupAddress;
        /**
         * 接机点详细地址
         */
        private String PickupDetailAddress;
        /**
         * 接机点经度
         */
        private double PickupLongitude;
        /**
         * 接机点纬度
         */
        private double PickupLatitude;
        /**
         * 目的地全地址
         */
        private String DestAddress;
        /**
         * 目的地详细地址
         */
        private String DestDetailAddress;
        /**
         * 目的地经度
         */
        private double DestLongitude;
        /**
         * 目的地纬度
         */
        private double DestLatitude;
        /**
         * 公里数
         */
        private double Mile;
        /**
         * 座位数
         */
        private int SeatNum;
        /*空座位数*/
        private int FreeSeatNum;
        /**
         * 总座位数
         */
        private int TotalSeatNum;
        /**
         * Held apart from FreeSeatNum, SeatNum and TotalSeatNum; the class does not keep the free
         * counts at or below the totals.
         */
        private int TotalFreeSeatNum;
        /**
         * Free-text city kept beside CityId and CityName, with no check that they describe the
         * same place.
         */
        private String City;
        /**
         * 订单状态（Pending、Waiting、Completed、Reject、Overtime）
         */
        private String Status;
        /**
         * Stored beside Status with no rule tying a child status to a particular Status value.
         */
        private String ChildStatus;

        /**
         * 订单类型（1包车，2拼车,3接送机）
         */
        private int TripType;
        /**
         * 服务类型1接机,2送机
         */
        private int ServiceType;
        /**
         * 车型
         */
        private String CarType;
        /**
         * 航班号
         */
        private String FlightNo;
        /**
         * 航班日期
         */
        private long FlightDate;
        /**
         * 航班计划时间
         */
        private String FlightTimeTable;

        /**
         * TakeOffTime and ArriveTime are longs like PickupTime, FlightDate, FlagDate and Cdt,
         * whereas Mdt is a String.
         */
        private long TakeOffTime;
        private long ArriveTime;
        /**
         * Station names are plain strings with no link to the flight number or the flight times.
         */
        private String TakeOffStation;
        private String ArriveStation;

        /**
         * 航班数据源
         */
        private String FlightSource;
        /**
         * Month标注
         */
        private String FlagMonth;
        /**
         * 日期标注
         */
        private long FlagDate;


        /**
         * 创建时间
         */
        private long Cdt;
        /**
         * 创建人
         */
        private String Cby;
        /**
         * 修改时间
         */
        private String Mdt;
        /**
         * 修改人
         */
        private String Mby;
        /**
         * 创建人帐号类型 1普通账号 2子账号
         */
        private int CbyAccountType;
        /**
         * 修改人帐号类型 1普通账号 2子账号
         */
        private int MbyAccountType;
        /**
         * 是否删除
         */
        private boolean IsDeleted;
        /**
         * 批次
         */
        private int Batch;

        /*被派单的司机Id*/
        private String WantDriverCode;
        /*被派单司机姓名*/
        private String WantDriverBy;
        /*被派单车队Code*/
        private String WantSupplierCode;
        /*排班*/
        private int Sort;

        /**
         * Returns the raw code; the values listed at the field are not enforced, so any int that
         * was set comes back unchanged.
         */
        public int getTripType() {
            return TripType;
        }

        public void setTripType(int tripType) {
            TripType = tripType;
        }

        /**
         * Nothing ties this code to TripType, so a record can carry any pair of the two values.
         */
        public int getServiceType() {
            return ServiceType;
        }

        public void setServiceType(int serviceType) {
            ServiceType = serviceType;
        }

        public String getCarType() {
            return CarType;
        }

        public void setCarType(String carType) {
            CarType = carType;
        }

        public String getFlightNo() {
            return FlightNo;
        }

        public void setFlightNo(String flightNo) {
            FlightNo = flightNo;
        }

        public long getFlightDate() {
            return FlightDate;
        }

        public void setFlightDate(long flightDate) {
            FlightDate = flightDate;
        }

        public String getFlightTimeTable() {
            return FlightTimeTable;
        }

        public void setFlightTimeTable(String flightTimeTable) {
            FlightTimeTable = flightTimeTable;
        }

        public long getTakeOffTime() {
            return TakeOffTime;
        }

        public void setTakeOffTime(long takeOffTime) {
            TakeOffTime = takeOffTime;
        }

        public long getArriveTime() {
            return ArriveTime;
        }

        public void setArriveTime(long arriveTime) {
            ArriveTime = arriveTime;
        }

        public String getTakeOffStation() {
            return TakeOffStation;
        }

        public void setTakeOffStation(String takeOffStation) {
            TakeOffStation = takeOffStation;
        }

        public String getArriveStation() {
            return ArriveStation;
        }

        public void setArriveStation(String arriveStation) {
            ArriveStation = arriveStation;
        }

        public String getFlightSource() {
            return FlightSource;
        }

        public void setFlightSource(String flightSource) {
            FlightSource = flightSource;
        }

        public String getFlagMonth() {
            return FlagMonth;
        }

        public void setFlagMonth(String flagMonth) {
            FlagMonth = flagMonth;
        }

        public long getFlagDate() {
            return FlagDate;
        }

        public void setFlagDate(long flagDate) {
            FlagDate = flagDate;
        }

        /**
         * A long, while getMdt returns a String, so code that compares creation and modification
         * times must convert one of them first.
         */
        public long getCdt() {
            return Cdt;
        }

        public void setCdt(long cdt) {
            Cdt = cdt;
        }

        public String getCby() {
            return Cby;
        }

        public void setCby(String cby) {
            Cby = cby;
        }

        public String getMdt() {
            return Mdt;
        }

        public void setMdt(String mdt) {
            Mdt = mdt;
        }

        public String getMby() {
            return Mby;
        }

        public void setMby(String mby) {
            Mby = mby;
        }

        /**
         * CbyAccountType and MbyAccountType accept any int, not only the two codes listed at their
         * fields.
         */
        public int getCbyAccountType() {
            return CbyAccountType;
        }

        public void setCbyAccountType(int cbyAccountType) {
            CbyAccountType = cbyAccountType;
        }

        public int getMbyAccountType() {
            return MbyAccountType;
        }

        public void setMbyAccountType(int mbyAccountType) {
            MbyAccountType = mbyAccountType;
        }

        /**
         * Maps to the field IsDeleted; the pair isDeleted and setDeleted is the only way to reach
         * it.
         */
        public boolean isDeleted() {
            return IsDeleted;
        }

        public void setDeleted(boolean deleted) {
            IsDeleted = deleted;
        }

        public int getBatch() {
            return Batch;
        }

        public void setBatch(int batch) {
            Batch = batch;
        }

        public String getPickupAddress() {
            return PickupAddress;
        }

        public void setPickupAddress(String pickupAddress) {
            PickupAddress = pickupAddress;
        }

        public String getPickupDetailAddress() {
            return PickupDetailAddress;
        }

        public void setPickupDetailAddress(String pickupDetailAddress) {
            PickupDetailAddress = pickupDetailAddress;
        }

        /**
         * Coordinates are doubles defaulting to 0.0, so a record whose coordinates were never set
         * cannot be told apart from one whose stored coordinate is 0.0.
         */
        public double getPickupLongitude() {
            return PickupLongitude;
        }

        public void setPickupLongitude(double pickupLongitude) {
            PickupLongitude = pickupLongitude;
        }

        public double getPickupLatitude() {
            return PickupLatitude;
        }

        public void setPickupLatitude(double pickupLatitude) {
            PickupLatitude = pickupLatitude;
        }

        public String getDestAddress() {
            return DestAddress;
        }

        public void setDestAddress(String destAddress) {
            DestAddress = destAddress;
        }

        public String getDestDetailAddress() {
            return DestDetailAddress;
        }

        public void setDestDetailAddress(String destDetailAddress) {
            DestDetailAddress = destDetailAddress;
        }

        public double getDestLongitude() {
            return DestLongitude;
        }

        public void setDestLongitude(double destLongitude) {
            DestLongitude = destLongitude;
        }

        public double getDestLatitude() {
            return DestLatitude;
        }

        public void setDestLatitude(double destLatitude) {
            DestLatitude = destLatitude;
        }

        /**
         * Returned as stored; no method computes the distance from the pickup and destination
         * coordinates.
         */
        public double getMile() {
            return Mile;
        }

        public void setMile(double mile) {
            Mile = mile;
        }

        /**
         * SeatNum, FreeSeatNum, TotalSeatNum and TotalFreeSeatNum are four separate counters, each
         * set on its own.
         */
        public int getSeatNum() {
            return SeatNum;
        }

        public void setSeatNum(int seatNum) {
            SeatNum = seatNum;
        }

        public int getFreeSeatNum() {
            return FreeSeatNum;
        }

        public void setFreeSeatNum(int freeSeatNum) {
            FreeSeatNum = freeSeatNum;
        }

        public int getTotalSeatNum() {
            return TotalSeatNum;
        }

        public void setTotalSeatNum(int totalSeatNum) {
            TotalSeatNum = totalSeatNum;
        }

        public int getTotalFreeSeatNum() {
            return TotalFreeSeatNum;
        }

        public void setTotalFreeSeatNum(int totalFreeSeatNum) {
            TotalFreeSeatNum = totalFreeSeatNum;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String city) {
            City = city;
        }

        public String getStatus() {
            return Status;
        }

        /**
         * Accepts any string, not only the states listed at the field, and stores null as it is.
         */
        public void setStatus(String status) {
            Status = status;
        }

        public String getChildStatus() {
            return ChildStatus;
        }

        public void setChildStatus(String childStatus) {
            ChildStatus = childStatus;
        }

        /**
         * The three dispatch values, driver code, driver name and supplier code, are set one by
         * one; filling one does not fill the others.
         */
        public String getWantDriverCode() {
            return WantDriverCode;
        }

        public void setWantDriverCode(String wantDriverCode) {
            WantDriverCode = wantDriverCode;
        }

        public String getWantDriverBy() {
            return WantDriverBy;
        }

        public void setWantDriverBy(String wantDriverBy) {
            WantDriverBy = wantDriverBy;
        }

        public String getWantSupplierCode() {
            return WantSupplierCode;
        }

        public void setWantSupplierCode(String wantSupplierCode) {
            WantSupplierCode = wantSupplierCode;
        }

        /**
         * Distinct from getSortType; each reads its own field.
         */
        public int getSort() {
            return Sort;
        }

        public void setSort(int sort) {
            Sort = sort;
        }

        /**
         * Only a getter is declared for CarTypeId, so the class's public methods give no way to
         * change it and it reads null unless filled by other means.
         */
        public String getCarTypeId() {
            return CarTypeId;
        }

        private String CarTypeId;

        /**
         * Like CarTypeId, this field has only a getter, and it is stored apart from the CarType
         * string above.
         */
        public String getCarTypeName() {
            return CarTypeName;
        }

        private String CarTypeName;
    }
}
