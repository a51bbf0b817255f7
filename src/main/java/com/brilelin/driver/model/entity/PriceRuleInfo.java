/*
 * Serializable value object for one pricing rule tied to a car type. It holds whole-number
 * starting and subsidy prices; fractional mile, time, far and night rates and a price offset; a
 * far-mile threshold; a night window split into hour and minute parts; an enabled flag; and a long
 * CreateAt value. It computes no fare and validates nothing.
 */
package com.brilelin.driver.model.entity;

import java.io.Serializable;

public class PriceRuleInfo implements Serializable {

    private String ID;
    /**
     * Whole number, unlike the per-unit rates below, which are doubles, so a fractional starting
     * amount cannot be held here.
     */
    private int StartingPrice;
    private double MilePrice;
    private double TimePrice;
    private double FarPrice;
    private double NightPrice;
    private double PriceOffset;
    private String CarType;
    /**
     * Integer threshold paired with FarPrice; how the two combine is decided by the code that
     * reads this rule.
     */
    private int FarMile;
    /**
     * The night window is four separate ints with no range or order check. A window that wraps
     * midnight, such as 22:30 to 05:00 stored as 22, 30, 5, 0, is kept as is with the start
     * greater than the end.
     */
    private int NightStartHour;
    private int NightStartMinute;
    private int NightEndHour;
    private int NightEndMinute;
    private int SubsidyPrice;
    /**
     * Exposed through isIsEnabled and setIsEnabled, so the accessor names keep the capitalised
     * field name.
     */
    private boolean IsEnabled;
    private long CreateAt;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public int getStartingPrice() {
        return StartingPrice;
    }

    public void setStartingPrice(int StartingPrice) {
        this.StartingPrice = StartingPrice;
    }

    public double getMilePrice() {
        return MilePrice;
    }

    public void setMilePrice(double MilePrice) {
        this.MilePrice = MilePrice;
    }

    public double getTimePrice() {
        return TimePrice;
    }

    public void setTimePrice(double TimePrice) {
        this.TimePrice = TimePrice;
    }

    public double getFarPrice() {
        return FarPrice;
    }

    public void setFarPrice(double FarPrice) {
        this.FarPrice = FarPrice;
    }

    public double getNightPrice() {
        return NightPrice;
    }

    public void setNightPrice(double NightPrice) {
        this.NightPrice = NightPrice;
    }

    public double getPriceOffset() {
        return PriceOffset;
    }

    public void setPriceOffset(double PriceOffset) {
        this.PriceOffset = PriceOffset;
    }

    public String getCarType() {
        return CarType;
    }

    public void setCarType(String CarType) {
        this.CarType = CarType;
    }

    public int getFarMile() {
        return FarMile;
    }

    public void setFarMile(int FarMile) {
        this.FarMile = FarMile;
    }

    public int getNightStartHour() {
        return NightStartHour;
    }

    public void setNightStartHour(int NightStartHour) {
        this.NightStartHour = NightStartHour;
    }

    public int getNightStartMinute() {
        return NightStartMinute;
    }

    public void setNightStartMinute(int NightStartMinute) {
        this.NightStartMinute = NightStartMinute;
    }

    public int getNightEndHour() {
        return NightEndHour;
    }

    public void setNightEndHour(int NightEndHour) {
        this.NightEndHour = NightEndHour;
    }

    public int getNightEndMinute() {
        return NightEndMinute;
    }

    public void setNightEndMinute(int NightEndMinute) {
        this.NightEndMinute = NightEndMinute;
    }

    public int getSubsidyPrice() {
        return SubsidyPrice;
    }

    public void setSubsidyPrice(int SubsidyPrice) {
        this.SubsidyPrice = SubsidyPrice;
    }

    public boolean isIsEnabled() {
        return IsEnabled;
    }

    public void setIsEnabled(boolean IsEnabled) {
        this.IsEnabled = IsEnabled;
    }

    public long getCreateAt() {
        return CreateAt;
    }

    public void setCreateAt(long CreateAt) {
        this.CreateAt = CreateAt;
    }
}
