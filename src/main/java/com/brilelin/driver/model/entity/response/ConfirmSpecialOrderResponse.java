/*
 * Serializable check result: an int Status compared against the five constants, and a Trips object
 * read through getDriverOrderDto.
 */
package com.brilelin.driver.model.entity.response;

import java.io.Serializable;

public class ConfirmSpecialOrderResponse implements Serializable {

    public static final int CAN_GROB = 1;
    public static final int CONFLICT = 2;
    public static final int GROBED = 3;
    public static final int BOOK_CANCEL = 4;
    
    /**
     * -1 lies outside the four codes listed on Status.
     */
    public static final int NOT_EXIST = -1;
    
    private int Status;//1.可抢单；2.时间与已接冲突；3.已被抢；4子订单已取消
    private Trips DriverOrder;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int code) {
        this.Status = code;
    }

    public Trips getDriverOrderDto() {
        return DriverOrder;
    }

}
