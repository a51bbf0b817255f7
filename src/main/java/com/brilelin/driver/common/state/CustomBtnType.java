/*
 * String constants naming the two button kinds, a native booking detail or an H5 page.
 */
package com.brilelin.driver.common.state;

/**
 * 按钮类型
 */

public interface CustomBtnType {
    String BOOKING = "BookingId";//原生，对应订单详情
    String URL = "Url";//H5页面，展示为{Url}
}
