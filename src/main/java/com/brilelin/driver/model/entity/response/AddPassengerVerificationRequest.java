/*
 * Read-only result of the booking preview: ID names the pre-order and Passengers holds the
 * per-passenger check results.
 */
package com.brilelin.driver.model.entity.response;

import java.util.List;

/**
 * 预览接机订单的返回：预订单ID和乘客核验结果
 */
public class AddPassengerVerificationRequest {
    private String ID;//预订单ID
    private List<PassengersRequest> Passengers;

    public String getID() {
        return ID;
    }

    public List<PassengersRequest> getPassengers() {
        return Passengers;
    }
}
