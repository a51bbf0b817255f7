/*
 * Holds one order summary between two cities: departure time, user count, origin and destination
 * city names, order ID and a link path, each with a plain getter and setter.
 */
package com.brilelin.driver.model.entity.response;

/**
 * 跨城订单
 */
public class InterCityOrderResponse {
    /**
     * DepartTime and UserNum are primitives, so an unset value reads as 0 rather than null, unlike
     * the String fields.
     */
    private long DepartTime;//发车时间
    private int UserNum;//用户人数
    private String DestCityName;//目标城
    private String POID;//订单ID
    private String UrlPath;//二维码链接
    private String OriginCityName;//起点城

    public String getOriginCityName() {
        return OriginCityName;
    }

    public void setOriginCityName(String originCityName) {
        OriginCityName = originCityName;
    }

    public String getDestCityName() {
        return DestCityName;
    }

    public void setDestCityName(String destCityName) {
        DestCityName = destCityName;
    }

    public String getPOID() {
        return POID;
    }

    public void setPOID(String POID) {
        this.POID = POID;
    }

    public String getUrlPath() {
        return UrlPath;
    }

    public void setUrlPath(String urlPath) {
        UrlPath = urlPath;
    }

    public long getDepartTime() {
        return DepartTime;
    }

    public void setDepartTime(long departTime) {
        DepartTime = departTime;
    }

    public int getUserNum() {
        return UserNum;
    }

    public void setUserNum(int userNum) {
        UserNum = userNum;
    }
}
