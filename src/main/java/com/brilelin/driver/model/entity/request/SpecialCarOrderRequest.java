/*
 * Query filter for the grab-order pool. It holds an optional pickup date range, the driver's
 * position, trip and service type (0 meaning all), paging values and a sort map. The object is
 * write-only, and callers build it through the setters before posting it.
 */
package com.brilelin.driver.model.entity.request;

import java.util.Map;

/**
 * 抢单池列表查询条件（POST /api/Booking/GetGrabBookingList）
 */
public class SpecialCarOrderRequest {
    private String PickupTimeStart;//"yyyy-MM-dd" 或 ""
    private String PickupTimeEnd;//"yyyy-MM-dd" 或 ""
    private double Latitude;
    private double Longitude;
    private boolean Paged;//是否分页
    private int TripType;//0 全部
    private int ServiceType;//0 全部，1 拼车，2 专车
    /**
     * Plain ints with no range check in this class; if never set, both go out as 0.
     */
    private int PageIndex;
    private int PageSize;
    private Map<String, String> Sort;//排序字段 -> "0"

    public void setPickupTimeStart(String pickupTimeStart) {
        PickupTimeStart = pickupTimeStart;
    }

    public void setPickupTimeEnd(String pickupTimeEnd) {
        PickupTimeEnd = pickupTimeEnd;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setPaged(boolean paged) {
        Paged = paged;
    }

    public void setTripType(int tripType) {
        TripType = tripType;
    }

    public void setServiceType(int serviceType) {
        ServiceType = serviceType;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public void setSort(Map<String, String> sort) {
        Sort = sort;
    }
}
