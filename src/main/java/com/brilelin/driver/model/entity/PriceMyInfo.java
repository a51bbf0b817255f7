/*
 * Holds one formatted price string for the request body; the class exposes only a setter.
 */
package com.brilelin.driver.model.entity;

/**
 * 计价结果，Price 为 PriceUtil.getPrecent 格式化后的金额文本
 */
public class PriceMyInfo {

    private String Price;

    public void setPrice(String price) {
        Price = price;
    }
}
