/*
 * String constants for order states; the values Arrived, Completed and Cancel also appear verbatim
 * in BookState and OrderDetailState.
 */
package com.brilelin.driver.common.state;

/**
 * 订单状态
 */

public interface OrderState {
    String ReASSIGNING = "Reassigning";//待接
    String IN_HAND = "InHand";//已接
    String BE_SEND = "BeSend";//已送
    String ARRIVED = "Arrived";//已到
    String CONFIRMED = "Confirmed";//确定送
    String COMPLETED = "Completed";//接单完成
    String CANCEL = "Cancel";
    String PendConfirm = "PendConfirm";
}
