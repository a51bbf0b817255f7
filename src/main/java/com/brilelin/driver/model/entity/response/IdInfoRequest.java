/*
 * Mutable row model for one entered ID number and its check status. Status starts at the int
 * default of 0, the unchecked state, until setStatus changes it.
 */
package com.brilelin.driver.model.entity.response;

/**
 * 添加乘客页的一行证件号。Status：0 未核验，1 核验通过，2 有误或已预订
 */
public class IdInfoRequest {
    private String IdCard;
    private int Status;

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
