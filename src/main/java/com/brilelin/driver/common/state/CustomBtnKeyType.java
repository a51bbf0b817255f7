package com.brilelin.driver.common.state;

/**
 * 自定义按钮Action的属性
 */

public interface CustomBtnKeyType {
    /**
     * Key whose value chooses between an H5 page and a native page.
     */
    String TYPE = "Type";//跳转H5或原生的类型
    String BOOKING = "Booking";//订单ID
    String URL = "Url";//H5连接
}
