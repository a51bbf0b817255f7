/*
 * Mutable holder for a driver code, a time string, a free-form data string, a phone, an Android
 * code and a soft-update string, plus three flags (isNet, gps, traceLife). It only stores what it
 * is given: no parsing, defaults or checks, so strings read null and flags read false until set.
 */
package com.brilelin.driver.model.entity;

public class PointEntity {
    private String driverCode;
    /**
     * Read through isNet() and written through setNet(), so the accessor pair uses the name net
     * even though the field is isNet.
     */
    private boolean isNet;
    /**
     * Kept as raw text; nothing here parses or checks its format, so writers and readers must
     * agree on it.
     */
    private String time;
    private String data;
    private String phone;
    private String androidCode;
    private String softUpdate;
    private boolean gps;
    private boolean traceLife;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isTraceLife() {
        return traceLife;
    }

    public void setTraceLife(boolean traceLife) {
        this.traceLife = traceLife;
    }

    public String getDriverCode() {
        return driverCode;
    }

    public void setDriverCode(String driverCode) {
        this.driverCode = driverCode;
    }

    public boolean isNet() {
        return isNet;
    }

    public void setNet(boolean net) {
        isNet = net;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAndroidCode() {
        return androidCode;
    }

    public void setAndroidCode(String androidCode) {
        this.androidCode = androidCode;
    }

    public String getSoftUpdate() {
        return softUpdate;
    }

    public void setSoftUpdate(String softUpdate) {
        this.softUpdate = softUpdate;
    }

    public boolean isGps() {
        return gps;
    }

    public void setGps(boolean gps) {
        this.gps = gps;
    }
}
