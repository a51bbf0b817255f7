package com.brilelin.driver.common.state;

/**
 * 事件类型
 *
 */

public interface EventType {
    /**
     * Starts at 0, unlike the 1-based codes in ConfirmSendState and ServiceTypeCode.
     */
    int DriverPickup = 0;//司机接单
    int DriverAboard = 1;//司机客人上车
    int DriverArrived = 2;//司机到达下车地点
}
