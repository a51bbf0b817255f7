/*
 * Serializable carrier for the measured figures of one booking: an ID, the mileage, far mileage,
 * night mileage and time with the fee tied to each, a starting price, a subsidy and a price
 * offset. Each value is stored and returned as given. The class computes no totals and checks no
 * ranges, so any fare arithmetic happens in its callers.
 */
package com.brilelin.driver.model.entity;

import java.io.Serializable;

public class BookingActualDate implements Serializable {
    /**
     * ID : f73de52e-9af6-45a1-a1ad-607b51641fa6
     * StartingPrice : 50
     * ActualMileFee : 217
     * ActualMile : 13.778
     * ActualFarMile : 5.612
     * ActualFarMileFee : 140.3
     * ActualNightMile : 2.126
     * ActualNightMileFee : 87.69
     * ActualTime : 4
     * ActualTimeFee : 20
     * SubsidyFee : 15
     * ActualPriceOffset : -54
     */

    private String ID;
    /**
     * All numbers are boxed Double, so a value never set stays null. Unboxing it in arithmetic,
     * such as adding fees, throws a NullPointerException, so callers must check for null first.
     */
    private Double StartingPrice;
    private Double ActualMileFee;
    private Double ActualMile;
    private Double ActualFarMile;
    private Double ActualFarMileFee;
    private Double ActualNightMile;
    private Double ActualNightMileFee;
    private Double ActualTime;
    private Double ActualTimeFee;
    private Double SubsidyFee;
    /**
     * The doc comment's sample value is negative (-54), so this field carries a signed amount; the
     * setter accepts any Double, negative or null.
     */
    private Double ActualPriceOffset;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public Double getStartingPrice() {
        return StartingPrice;
    }

    /**
     * Setters assign the reference directly with no validation, rounding or unit conversion, so
     * fractional values such as the sample 13.778 are kept as given.
     */
    public void setStartingPrice(Double startingPrice) {
        StartingPrice = startingPrice;
    }

    public Double getActualMile() {
        return ActualMile;
    }

    public void setActualMile(Double actualMile) {
        ActualMile = actualMile;
    }

    public Double getActualMileFee() {
        return ActualMileFee;
    }

    public void setActualMileFee(Double actualMileFee) {
        ActualMileFee = actualMileFee;
    }

    public Double getActualFarMile() {
        return ActualFarMile;
    }

    public void setActualFarMile(Double actualFarMile) {
        ActualFarMile = actualFarMile;
    }

    public Double getActualFarMileFee() {
        return ActualFarMileFee;
    }

    public void setActualFarMileFee(Double actualFarMileFee) {
        ActualFarMileFee = actualFarMileFee;
    }

    public Double getActualNightMile() {
        return ActualNightMile;
    }

    public void setActualNightMile(Double actualNightMile) {
        ActualNightMile = actualNightMile;
    }

    public Double getActualNightMileFee() {
        return ActualNightMileFee;
    }

    public void setActualNightMileFee(Double actualNightMileFee) {
        ActualNightMileFee = actualNightMileFee;
    }

    public Double getActualTime() {
        return ActualTime;
    }

    public void setActualTime(Double actualTime) {
        ActualTime = actualTime;
    }

    public Double getActualTimeFee() {
        return ActualTimeFee;
    }

    public void setActualTimeFee(Double actualTimeFee) {
        ActualTimeFee = actualTimeFee;
    }

    public Double getSubsidyFee() {
        return SubsidyFee;
    }

    public void setSubsidyFee(Double subsidyFee) {
        SubsidyFee = subsidyFee;
    }

    public Double getActualPriceOffset() {
        return ActualPriceOffset;
    }

    public void setActualPriceOffset(Double actualPriceOffset) {
        ActualPriceOffset = actualPriceOffset;
    }
}
