package com.brilelin.driver.model.entity.response;

import java.io.Serializable;

/**
 * 行程操作的附加结果（Trips.DriverArrivedResult）。Type 4 表示需要乘客支付，其他类型只提示 Message。
 * Serializable because Trips travels in Intents.
 */
public class DriverArrivedResponse implements Serializable {
    private int Type;
    private String Message;

    public int getType() {
        return Type;
    }

    public String getMessage() {
        return Message;
    }
}
