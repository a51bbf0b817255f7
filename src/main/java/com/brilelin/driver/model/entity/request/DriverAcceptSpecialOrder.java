/*
 * Holds the POID and Type strings with a getter and setter for each; POID is written through
 * setPoid.
 */
package com.brilelin.driver.model.entity.request;

public class DriverAcceptSpecialOrder {
    String POID;
    String Type;

    public String getPOID() {
        return POID;
    }

    public void setPoid(String POID) {
        this.POID = POID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }
}
