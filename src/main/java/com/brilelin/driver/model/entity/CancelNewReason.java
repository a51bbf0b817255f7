/*
 * Serializable record of a booking's cancellation terms: a note, the paid price, two further
 * amounts, an account type code, a free-cancel flag and a list of reason strings. Values are
 * stored and returned as given, with nothing derived between them.
 */
package com.brilelin.driver.model.entity;

import java.io.Serializable;
import java.util.List;

public class CancelNewReason implements Serializable{

    /**
     * Note : 备注
     * PaidPrice : 173.44
     * CoolJokin : 5
     * Rebate : 2.88
     * CancelAccountType : 0
     * IsFreeCancel : true
     * CancelReason : []
     */

    private String Note;
    /**
     * Primitive fields read 0, 0.0 or false when never set, so a missing value can't be told apart
     * from a real zero.
     */
    private double PaidPrice;
    private double CoolJokin;
    private double Rebate;
    private int CancelAccountType;
    private boolean IsFreeCancel;
    private List<String> CancelReason;

    public String getNote() {
        return Note;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public double getPaidPrice() {
        return PaidPrice;
    }

    public void setPaidPrice(double PaidPrice) {
        this.PaidPrice = PaidPrice;
    }

    public double getCoolJokin() {
        return CoolJokin;
    }

    public void setCoolJokin(double CoolJokin) {
        this.CoolJokin = CoolJokin;
    }

    public double getRebate() {
        return Rebate;
    }

    public void setRebate(double Rebate) {
        this.Rebate = Rebate;
    }

    public int getCancelAccountType() {
        return CancelAccountType;
    }

    public void setCancelAccountType(int CancelAccountType) {
        this.CancelAccountType = CancelAccountType;
    }

    public boolean isIsFreeCancel() {
        return IsFreeCancel;
    }

    public void setIsFreeCancel(boolean IsFreeCancel) {
        this.IsFreeCancel = IsFreeCancel;
    }

    public List<String> getCancelReason() {
        return CancelReason;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getCancelReason; it stays null if never set.
     */
    public void setCancelReason(List<String> CancelReason) {
        this.CancelReason = CancelReason;
    }
}
