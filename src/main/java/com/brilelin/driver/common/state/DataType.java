package com.brilelin.driver.common.state;

/**
 * 测试的数据
 */

public interface DataType {
    String Text = "Text";//文本类型
    /**
     * Shares the value "Url" with CustomBtnType.URL and CustomBtnKeyType.URL.
     */
    String Url = "Url";//H5页面
    String BOOKING = "Booking";//订单
}
