package com.brilelin.driver.common.state;

/***
 * 服务类型 -- 共享、专车、跨城拼车
 */
public interface ServiceTypeCode {
    /**
     * Codes run from 1 to 3; 0 is not a defined service type.
     */
    int CAR_SHARING = 1;//共享
    int CAR_SPECIAL = 2;//专车
    int CARPOOL_CITY = 3;//跨城拼车
}
