package com.brilelin.driver.common.state;

/**
 * 接送结果
 *
 */

public interface ConfirmSendState {
    /**
     * Codes start at 1; this set defines no 0 value.
     */
    int TIME_OUT = 1;//超时
    int DISTANCE_OUT = 2;//超出接送范围
    int TIME_EARLY = 3;//未到接送时间
    int NOT_PAY = 4;//未付全款
}
