/*
 * Holds one page of order records plus paging counters: the Items list, the total record count,
 * the page size, the page count and the current page index. The outer class only stores these
 * values. It never computes TotalPageCount from TotalItemCount and PageSize, and it never checks
 * that the list length matches PageSize. Each record is an instance of the nested Items class,
 * which keeps the fields of one order; most fields have a setter and a getter, and a few have only
 * a getter.
 */
package com.brilelin.driver.model.entity.response;

import java.math.BigDecimal;
import java.util.List;

public class OrderRecordResponse {
    /**
     * The field Items and the nested class Items share one name; Java keeps variable and type
     * names apart, so List<Items> here refers to the nested class. The field stays null until
     * setItems is called.
     */
    private List<Items> Items;// 订单集合
    private int TotalItemCount;//总记录数
    private int PageSize; //每页大小
    private int TotalPageCount; //总页数
    /**
     * CurrentPageIndex is stored exactly as passed; nothing here bounds it by TotalPageCount.
     */
    private int CurrentPageIndex;//当前索引

    public void setItems(List<Items> Items) {
        this.Items = Items;
    }

    public List<Items> getItems() {
        return Items;
    }

    public void setTotalItemCount(int TotalItemCount) {
        this.TotalItemCount = TotalItemCount;
    }

    public int getTotalItemCount() {
        return TotalItemCount;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setTotalPageCount(int TotalPageCount) {
        this.TotalPageCount = TotalPageCount;
    }

    public int getTotalPageCount() {
        return TotalPageCount;
    }

    public void setCurrentPageIndex(int CurrentPageIndex) {
        this.CurrentPageIndex = CurrentPageIndex;
    }

    public int getCurrentPageIndex() {
        return CurrentPageIndex;
    }


    /**
     * Items is a non-static inner class, so each instance keeps a reference to an enclosing
     * OrderRecordResponse. Code outside the outer class can only create one through an outer
     * instance, as in outer.new Items().
     */
    public class Items {
        private String POID;
        private int TripType; //约车方式
        private int ServiceType; //型号类别ID
        /**
         * Two time pairs live side by side: StartDate and EndDate, with string forms in
         * StartTimeDB and EndTimeDB, and separately StartTime and EndTime. Each is set on its own,
         * and none is derived from another.
         */
        private long StartDate; //包车开始时间
        private long EndDate; //包车结束时间
        private String StartTimeDB;  //包车开始时间(EasyUI格式化)
        private String EndTimeDB;  //包车结束时间(EasyUI格式化)
        private long StartTime; //独享接人时间
        private long EndTime; //独享结束用车时间
        private String CarType; //车辆类型
        private int SeatNum; //坐席数
        private int FreeSeatNum; //空闲坐席
        private String PickupAddress; //用车地点
        private String PickupDetailAddress; //用车详细地址
        private String DestAddress; //目的地
        private String DestDetailAddress; //目的详细地址
        /**
         * PaidPrice is a BigDecimal and can be null, while DriverIncome is a primitive double that
         * reads 0.0 until written, so the two money fields behave differently when absent.
         */
        private BigDecimal PaidPrice; //订单费用
        private String OrderStatus; //订单状态
        private String Status; //回访状况
        private String ChildStatus; //订单子状态
        private String BookCityId;
        private double DriverIncome;   //司机收入
        private String CarTypeName;

        /**
         * DriverIncome, BookCityId and CarTypeName have getters but no setters, so they hold their
         * defaults (0.0, null and null) unless written reflectively.
         */
        public double getDriverIncome() {
            return DriverIncome;
        }

        public String getBookCityId() {
            return BookCityId;
        }

        public String getCarTypeName() {
            return CarTypeName;
        }

        public void setPOID(String POID) {
            this.POID = POID;
        }

        public String getPOID() {
            return POID;
        }

        public void setTripType(int TripType) {
            this.TripType = TripType;
        }

        public int getTripType() {
            return TripType;
        }

        public void setServiceType(int ServiceType) {
            this.ServiceType = ServiceType;
        }

        public int getServiceType() {
            return ServiceType;
        }

        public void setStartDate(long StartDate) {
            this.StartDate = StartDate;
        }

        public long getStartDate() {
            return StartDate;
        }

        public void setEndDate(long EndDate) {
            this.EndDate = EndDate;
        }

        public long getEndDate() {
            return EndDate;
        }

        public void setStartTimeDB(String StartTimeDB) {
            this.StartTimeDB = StartTimeDB;
        }

        public String getStartTimeDB() {
            return StartTimeDB;
        }

        public void setEndTimeDB(String EndTimeDB) {
            this.EndTimeDB = EndTimeDB;
        }

        public String getEndTimeDB() {
            return EndTimeDB;
        }

        public void setStartTime(long StartTime) {
            this.StartTime = StartTime;
        }

        public long getStartTime() {
            return StartTime;
        }

        public void setEndTime(long EndTime) {
            this.EndTime = EndTime;
        }

        public long getEndTime() {
            return EndTime;
        }

        public void setCarType(String CarType) {
            this.CarType = CarType;
        }

        public String getCarType() {
            return CarType;
        }

        public void setSeatNum(int SeatNum) {
            this.SeatNum = SeatNum;
        }

        public int getSeatNum() {
            return SeatNum;
        }

        public void setFreeSeatNum(int FreeSeatNum) {
            this.FreeSeatNum = FreeSeatNum;
        }

        public int getFreeSeatNum() {
            return FreeSeatNum;
        }

        public void setPickupAddress(String PickupAddress) {
            this.PickupAddress = PickupAddress;
        }

        public String getPickupAddress() {
            return PickupAddress;
        }

        public void setPickupDetailAddress(String PickupDetailAddress) {
            this.PickupDetailAddress = PickupDetailAddress;
        }

        public String getPickupDetailAddress() {
            return PickupDetailAddress;
        }

        public void setDestAddress(String DestAddress) {
            this.DestAddress = DestAddress;
        }

        public String getDestAddress() {
            return DestAddress;
        }

        public void setDestDetailAddress(String DestDetailAddress) {
            this.DestDetailAddress = DestDetailAddress;
        }

        public String getDestDetailAddress() {
            return DestDetailAddress;
        }

        public void setPaidPrice(BigDecimal PaidPrice) {
            this.PaidPrice = PaidPrice;
        }

        public BigDecimal getPaidPrice() {
            return PaidPrice;
        }

        public void setOrderStatus(String OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getStatus() {
            return Status;
        }

        public void setChildStatus(String ChildStatus) {
            this.ChildStatus = ChildStatus;
        }

        public String getChildStatus() {
            return ChildStatus;
        }

        /**
         * PickupTime is declared after the methods and, like the three getter-only fields above,
         * has no setter, so it reads 0 unless written reflectively.
         */
        private long PickupTime;

        public long getPickupTime() {
            return PickupTime;
        }
    }
}
