/*
 * Exposes order count, order income and passenger count as read-only values; with no setters or
 * constructor, the fields stay 0 unless they are written reflectively.
 */
package com.brilelin.driver.model.entity.response;

/**
 * 包车的首页信息
 */
public class IndexIncome {
	private int OrderNum;
	private double OrderIncome;
	private int PassengerNum;

	public int getOrderNum() {
		return OrderNum;
	}

	public double getOrderIncome() {
		return OrderIncome;
	}

	public int getPassengerNum() {
		return PassengerNum;
	}
}
