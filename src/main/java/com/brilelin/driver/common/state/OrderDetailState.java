/*
 * String constants for the states an order detail passes through, from waiting and pickup to
 * completion or cancellation.
 */
package com.brilelin.driver.common.state;

/**
 * 订单详情信息
 *
 */

public interface OrderDetailState {
    String WAIT = "Wait";//待接
    String ToSend = "ToSend";//待送
    String PICK_UP = "PickUp";
    String ABOARD = "Aboard";
    String NOT_PAID = "NotPaid";
    String CANCEL = "Cancel";//预定取消
    String COMPLETED = "Completed";
    String ARRIVED = "Arrived";
}
