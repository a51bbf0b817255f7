/*
 * Stores a label in disc together with a free and a paid passenger count for that label; the
 * single constructor sets all three, and setters can change each one later.
 */
package com.brilelin.driver.model.entity.response;

public class PassengerCount {
    private int FreePassengerCount;//免费乘客人数
    private int FeePassengerCount;//收费费乘客人数

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    private String disc;


    /**
     * Being the only constructor, it removes the implicit no-argument one, so every instance must
     * be built with all three values.
     */
    public PassengerCount(String disc,int freePassengerCount, int feePassengerCount) {
        this.disc = disc;
        FeePassengerCount = feePassengerCount;
        FreePassengerCount = freePassengerCount;
    }


    public int getFreePassengerCount() {
        return FreePassengerCount;
    }

    public void setFreePassengerCount(int freePassengerCount) {
        FreePassengerCount = freePassengerCount;
    }

    public int getFeePassengerCount() {
        return FeePassengerCount;
    }

    public void setFeePassengerCount(int feePassengerCount) {
        FeePassengerCount = feePassengerCount;
    }
}
