/*
 * Carries two lists of unfinished orders, confirmed and pending confirmation, as plain fields;
 * each getter returns the stored list itself, or null until its setter is called.
 */
package com.brilelin.driver.model.entity.response;

import java.io.Serializable;
import java.util.List;

public class UnfinishedOrderResponse implements Serializable{

    private List<TaskUnfinishedEntity> ConfirmOrders;
    private List<TaskUnfinishedEntity> PendConfirmOrder;


    public List<TaskUnfinishedEntity> getConfirmOrders() {
        return ConfirmOrders;
    }

    public void setConfirmOrders(List<TaskUnfinishedEntity> confirmOrders) {
        ConfirmOrders = confirmOrders;
    }

    public List<TaskUnfinishedEntity> getPendConfirmOrder() {
        return PendConfirmOrder;
    }

    public void setPendConfirmOrder(List<TaskUnfinishedEntity> pendConfirmOrder) {
        PendConfirmOrder = pendConfirmOrder;
    }

}
