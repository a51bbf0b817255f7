/*
 * Gathers shared-car statistics: total paid and free passenger counts, a total paid amount split
 * into confirmed and unconfirmed amounts, and two lists of period names and per-period passenger
 * counts. All fields are set and read through plain accessors, with no checks.
 */
package com.brilelin.driver.model.entity.response;

import java.math.BigDecimal;
import java.util.List;

public class ShareCarStatResponse {
    private int FeePassengerCountTotal; //付费乘客总数
    private int FreePassengerCountTotal; //免费乘客总数
    private BigDecimal PaidMoneyTotal;  //付费总金额
    /**
     * The class does not compute PaidMoneyTotal from the confirmed and unconfirmed amounts or
     * check that they add up; each BigDecimal is null until set.
     */
    private BigDecimal PaidMoneyConfirmTotal;  //已确认总金额
    private BigDecimal PaidMoneyNoConfirmTotal;  //未确认总金额

    public int getFeePassengerCountTotal() {
        return FeePassengerCountTotal;
    }

    public void setFeePassengerCountTotal(int feePassengerCountTotal) {
        FeePassengerCountTotal = feePassengerCountTotal;
    }

    public int getFreePassengerCountTotal() {
        return FreePassengerCountTotal;
    }

    public void setFreePassengerCountTotal(int freePassengerCountTotal) {
        FreePassengerCountTotal = freePassengerCountTotal;
    }

    public List<String> getRangeList() {
        return RangeList;
    }

    public void setRangeList(List<String> rangeList) {
        RangeList = rangeList;
    }

    public List<PassengerCount> getPassengerCountList() {
        return PassengerCountList;
    }

    public void setPassengerCountList(List<PassengerCount> passengerCountList) {
        PassengerCountList = passengerCountList;
    }

    /**
     * RangeList holds one name per time period and PassengerCountList holds one PassengerCount per
     * period, so callers pair them by index. Nothing here checks that the two lists have the same
     * length or that PassengerCount.disc matches the range name.
     */
    private List<String> RangeList; //各时间段名称
    private List<PassengerCount> PassengerCountList;  //各时间段免费乘客与付费乘客人数集合

    public BigDecimal getPaidMoneyTotal() {
        return PaidMoneyTotal;
    }

    public void setPaidMoneyTotal(BigDecimal paidMoneyTotal) {
        PaidMoneyTotal = paidMoneyTotal;
    }

    public BigDecimal getPaidMoneyConfirmTotal() {
        return PaidMoneyConfirmTotal;
    }

    public void setPaidMoneyConfirmTotal(BigDecimal paidMoneyConfirmTotal) {
        PaidMoneyConfirmTotal = paidMoneyConfirmTotal;
    }

    public BigDecimal getPaidMoneyNoConfirmTotal() {
        return PaidMoneyNoConfirmTotal;
    }

    public void setPaidMoneyNoConfirmTotal(BigDecimal paidMoneyNoConfirmTotal) {
        PaidMoneyNoConfirmTotal = paidMoneyNoConfirmTotal;
    }
}
