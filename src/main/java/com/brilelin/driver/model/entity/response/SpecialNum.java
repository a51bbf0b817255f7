/*
 * Exposes a count and a time string as public fields; Count reads 0 until assigned.
 */
package com.brilelin.driver.model.entity.response;

/**
 * @description: 专车订单记录数角标
 */
public class SpecialNum {
    public int Count;
    public String CurrentTime;

}
