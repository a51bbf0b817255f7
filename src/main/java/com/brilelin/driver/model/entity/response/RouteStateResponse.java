/*
 * Holds the actual pickup moment and the price rule. Both fields have setters, so a caller can
 * build or adjust this object locally as well as read it from a response.
 */
package com.brilelin.driver.model.entity.response;

import com.brilelin.driver.model.entity.PriceRuleInfo;

/**
 * 行程计价状态：实际上车时间（毫秒时间戳）和计价规则
 */
public class RouteStateResponse {
    private long ActualPickupTime;
    private PriceRuleInfo PriceRule;

    public long getActualPickupTime() {
        return ActualPickupTime;
    }

    public void setActualPickupTime(long actualPickupTime) {
        ActualPickupTime = actualPickupTime;
    }

    public PriceRuleInfo getPriceRule() {
        return PriceRule;
    }

    public void setPriceRule(PriceRuleInfo priceRule) {
        PriceRule = priceRule;
    }
}
