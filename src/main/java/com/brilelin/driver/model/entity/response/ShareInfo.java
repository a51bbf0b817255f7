/*
 * Carries the data for one shared trip: departure time, driver name, plate, driver phone, origin
 * and destination city names, order ID and a link path, each behind a plain getter and setter.
 */
package com.brilelin.driver.model.entity.response;

/**
 * 包车数据实体
 */
public class ShareInfo {
    /**
     * The fields match InterCityOrderResponse except that driver name, plate and phone take the
     * place of the user count. The two classes share no common type, so copying between them is
     * done field by field.
     */
    private long DepartTime;//发车时间
    private String DriverName;//司机姓名
    private String CarLicence;//车牌
    private String DriverPhone;//司机电话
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

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    public String getCarLicence() {
        return CarLicence;
    }

    public void setCarLicence(String carLicence) {
        CarLicence = carLicence;
    }

    public String getDriverPhone() {
        return DriverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        DriverPhone = driverPhone;
    }

    /**
     * DepartTime is a primitive long and reads 0 until set, so a zero value cannot be told apart
     * from a missing one.
     */
    public long getDepartTime() {
        return DepartTime;
    }

    public void setDepartTime(long departTime) {
        DepartTime = departTime;
    }
}
