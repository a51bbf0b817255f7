package com.brilelin.driver.common.state;

/**
 * 行程类型
 */

public interface TripTypeCode {
    int ENTER_STATION = 3;         //入基地
    int CLEAR_STATION = 4;         //出基地
    int APPOINTMENT = 5;           //预约单
    int INTERCITY_CARPOOL = 6;     //跨城拼车
    /**
     * Listed next to 6 but valued 9; no constant here uses 8.
     */
    int INTERCITY_CARPOOL_FROM_DRIVER = 9;     //司机发起的跨城拼车
    int INSTANT_ORDER = 7;         //即时订单
    int PORT_TYPE_ENTER_PORT = 1;  //入港
    int PORT_TYPE_CLEAR_PORT = 2;  //出港
}
