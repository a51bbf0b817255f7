/*
 * Holds a long month and an int type; the fields are package-private, so same-package code can
 * bypass the setters.
 */
package com.brilelin.driver.model.entity.request;

public class Dto {
    long Month;
    int Type;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public long getMonth() {
        return Month;
    }

    public void setMonth(long mMonth) {
        this.Month = mMonth;
    }
}
