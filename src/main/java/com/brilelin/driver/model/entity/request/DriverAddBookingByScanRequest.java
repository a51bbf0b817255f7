/*
 * Serializable request pairing an order number with a POID string. Both start null and are stored
 * as given, with no format check.
 */
package com.brilelin.driver.model.entity.request;

import java.io.Serializable;

public class DriverAddBookingByScanRequest implements Serializable {

    private String OrderNo;
    private String POID;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getPOID() {
        return POID;
    }

    public void setPOID(String POID) {
        this.POID = POID;
    }
}
