/*
 * Collects booking statistics: total, unconfirmed, confirmed and cancelled booking counts, plus
 * total income, driver income, extra reward and liquidated damages as BigDecimal amounts. Every
 * field has a plain getter and setter. The class never checks that the counts add up or that the
 * money values relate to each other.
 */
package com.brilelin.driver.model.entity.response;

import java.math.BigDecimal;

public class PrivateCarStatResponse {
    private int BookingCount;  //订单数
    private int BookingNoConfirmCount;  //未确认数
    private int BookingConfirmCount;  //已确认数
    /**
     * The four counts are primitives and read 0 until set, while the four BigDecimal amounts read
     * null, so callers that sum or format money must handle null first.
     */
    private int BookingCancelCount;
    private BigDecimal TotalIncome;  //订单总金额
    private BigDecimal DriverIncome;  //司机收入
    private BigDecimal ExtraAword;  //奖励
    private BigDecimal LiquidatedDamages;  //违约金

    public BigDecimal getTotalIncome() {
        return TotalIncome;
    }

    public void setTotalIncome(BigDecimal totalIncome) {
        TotalIncome = totalIncome;
    }

    public BigDecimal getDriverIncome() {
        return DriverIncome;
    }

    public void setDriverIncome(BigDecimal driverIncome) {
        DriverIncome = driverIncome;
    }

    /**
     * The getter and setter keep the field's spelling, ExtraAword, so calling code must use that
     * exact name.
     */
    public BigDecimal getExtraAword() {
        return ExtraAword;
    }

    public void setExtraAword(BigDecimal extraAword) {
        ExtraAword = extraAword;
    }

    public BigDecimal getLiquidatedDamages() {
        return LiquidatedDamages;
    }

    public void setLiquidatedDamages(BigDecimal liquidatedDamages) {
        LiquidatedDamages = liquidatedDamages;
    }

    public int getBookingCount() {
        return BookingCount;
    }

    public void setBookingCount(int bookingCount) {
        BookingCount = bookingCount;
    }

    public int getBookingNoConfirmCount() {
        return BookingNoConfirmCount;
    }

    public void setBookingNoConfirmCount(int bookingNoConfirmCount) {
        BookingNoConfirmCount = bookingNoConfirmCount;
    }

    public int getBookingConfirmCount() {
        return BookingConfirmCount;
    }

    public void setBookingConfirmCount(int bookingConfirmCount) {
        BookingConfirmCount = bookingConfirmCount;
    }

    public int getBookingCancelCount() {
        return BookingCancelCount;
    }

    public void setBookingCancelCount(int bookingCancelCount) {
        BookingCancelCount = bookingCancelCount;
    }
}
