/*
 * Describes one order in a list: order ID, trip and service type codes, pickup time, pickup and
 * destination addresses, order state and seat count. Some fields have setters and others have only
 * getters.
 */
package com.brilelin.driver.model.entity.response;

/**
 * 包车首页列表
 */
public class IndexOrder {
	private String POID;
	private int TripType;
	private int ServiceType;
	private long PickupTime;
	private String PickupAddress;
	private String DestAddress;
	/**
	 * 订单状态
	 */
	private String OrderState;
	private int SeatNum;

	/**
	 * Returns the SeatNum field, which has no setter here, so the result is 0 unless the field is
	 * written reflectively.
	 */
	public int getPassengerCount() {
		return SeatNum;
	}

	public String getPOID() {
		return POID;
	}

	public void setPOID(String POID) {
		this.POID = POID;
	}

	public long getPickupTime() {
		return PickupTime;
	}

	public void setPickupTime(long pickupTime) {
		PickupTime = pickupTime;
	}

	public String getPickupAddress() {
		return PickupAddress;
	}

	public void setPickupAddress(String pickupAddress) {
		PickupAddress = pickupAddress;
	}

	public String getDestAddress() {
		return DestAddress;
	}

	public void setDestAddress(String destAddress) {
		DestAddress = destAddress;
	}

	public String getOrderState() {
		return OrderState;
	}

	public int getTripType() {
		return TripType;
	}

	public int getServiceType() {
		return ServiceType;
	}
}
