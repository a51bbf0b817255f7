/*
 * Read-only check result for one passenger: name, ID number, flight, and the Valid and HasBooked
 * flags. The two flags are independent, so a number can be valid and already booked at the same
 * time. Both stay false unless they are set when the response is parsed.
 */
package com.brilelin.driver.model.entity.response;

/**
 * 一位乘客的核验结果（VerifyPassengerSingleFlight 返回列表的元素）
 */
public class PassengersRequest {
    private String Name;
    private String IDCardNo;
    private String FlightNo;
    private String FlightDate;
    private boolean Valid;//证件号是否有效
    private boolean HasBooked;//是否已有订单

    public String getName() {
        return Name;
    }

    public String getIDCardNo() {
        return IDCardNo;
    }

    public String getFlightNo() {
        return FlightNo;
    }

    public String getFlightDate() {
        return FlightDate;
    }

    public boolean isValid() {
        return Valid;
    }

    public boolean isHasBooked() {
        return HasBooked;
    }
}
