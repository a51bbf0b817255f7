/*
 * Serializable record of one payment entry on an order: the method, account and amount, paid and
 * rebate flags, a rebate amount, a free-cancel flag, and payment and refund sequence numbers.
 * Values are only stored and returned.
 */
package com.brilelin.driver.model.entity;

import java.io.Serializable;

public class PaymentListInfo implements Serializable{

    /**
     * PayMethod : 1
     * PayAccount :
     * Amount : 50
     * IsPaied : false
     * Rebate : 0
     * IsRebate : false
     * IsFreeCancel : false
     * PaySeqNo : c8d65b56-9dc1-416d-aa80-1d1018b70aa0
     * RefundSeqNo :
     */

    private String PayMethod;
    private String PayAccount;
    /**
     * Amounts are double, so sums across entries carry binary rounding error; primitive fields
     * read 0.0 or false when never set.
     */
    private double Amount;
    private boolean IsPaied;
    private double Rebate;
    /**
     * Nothing ties this flag to Rebate, so a nonzero Rebate with IsRebate false, or the reverse,
     * is stored as it is.
     */
    private boolean IsRebate;
    private boolean IsFreeCancel;
    private String PaySeqNo;
    /**
     * The sample shows this field empty, so it can hold an empty string as well as null.
     */
    private String RefundSeqNo;

    /**
     * Returns the method as a String even though the sample value is numeric, so compare it with
     * equals, not as a number.
     */
    public String getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(String PayMethod) {
        this.PayMethod = PayMethod;
    }

    public String getPayAccount() {
        return PayAccount;
    }

    public void setPayAccount(String PayAccount) {
        this.PayAccount = PayAccount;
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public boolean isIsPaied() {
        return IsPaied;
    }

    public void setIsPaied(boolean IsPaied) {
        this.IsPaied = IsPaied;
    }

    public double getRebate() {
        return Rebate;
    }

    public void setRebate(double Rebate) {
        this.Rebate = Rebate;
    }

    public boolean isIsRebate() {
        return IsRebate;
    }

    public void setIsRebate(boolean IsRebate) {
        this.IsRebate = IsRebate;
    }

    public boolean isIsFreeCancel() {
        return IsFreeCancel;
    }

    public void setIsFreeCancel(boolean IsFreeCancel) {
        this.IsFreeCancel = IsFreeCancel;
    }

    public String getPaySeqNo() {
        return PaySeqNo;
    }

    public void setPaySeqNo(String PaySeqNo) {
        this.PaySeqNo = PaySeqNo;
    }

    public String getRefundSeqNo() {
        return RefundSeqNo;
    }

    public void setRefundSeqNo(String RefundSeqNo) {
        this.RefundSeqNo = RefundSeqNo;
    }
}
