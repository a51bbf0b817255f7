package com.brilelin.driver.common.state;

/**
 * 预订单/订单状态
 *
 */

public interface BookState {
    String BOOK_SUCCESS = "BookSuccess";//预定成功
    String REGISTERED = "Registered";//抢单预定成功
    /**
     * INVALIDATION and CANCEL are both marked 取消 but hold different strings, so compare by value.
     */
    String INVALIDATION = "Invalidation";//取消
    String CANCEL = "Cancel";//取消
    String ARRIVED = "Arrived";//到达上车地点
    String IN_HAND = "InHand";//预定订单已包车
    String COMPLETED = "Completed";//完成服务
}
