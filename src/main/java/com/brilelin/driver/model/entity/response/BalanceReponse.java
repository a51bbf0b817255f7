/*
 * Serializable balance record: an ID, a UserID, three float amounts (Balance, BlockedBalance,
 * EnableBalance), two longs Cdt and Mdt, two strings Cby and Mby, and a deleted flag. It stores
 * values as given and derives nothing.
 */
package com.brilelin.driver.model.entity.response;

import java.io.Serializable;

public class BalanceReponse implements Serializable {

    private String ID;
    private String UserID;
    /**
     * Each amount is an independent float. No relation, such as Balance equalling BlockedBalance
     * plus EnableBalance, is enforced here.
     */
    private float Balance;
    private float BlockedBalance;
    private float EnableBalance;
    /**
     * Cdt and Mdt are longs and Cby and Mby are strings, all stored without conversion.
     */
    private long Cdt;
    private String Cby;
    private long Mdt;
    private String Mby;
    /**
     * Read through isIsDeleted, so the accessor keeps the capitalised field name.
     */
    private boolean IsDeleted;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public float getBalance() {
        return Balance;
    }

    public void setBalance(float Balance) {
        this.Balance = Balance;
    }

    public float getBlockedBalance() {
        return BlockedBalance;
    }

    public void setBlockedBalance(float BlockedBalance) {
        this.BlockedBalance = BlockedBalance;
    }

    public float getEnableBalance() {
        return EnableBalance;
    }

    public void setEnableBalance(float EnableBalance) {
        this.EnableBalance = EnableBalance;
    }

    public long getCdt() {
        return Cdt;
    }

    public void setCdt(long Cdt) {
        this.Cdt = Cdt;
    }

    public String getCby() {
        return Cby;
    }

    public void setCby(String Cby) {
        this.Cby = Cby;
    }

    public long getMdt() {
        return Mdt;
    }

    public void setMdt(long Mdt) {
        this.Mdt = Mdt;
    }

    public String getMby() {
        return Mby;
    }

    public void setMby(String Mby) {
        this.Mby = Mby;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }
}
