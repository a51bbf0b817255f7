/*
 * Groups the parts of one index response: enter-port items and counts, today's income, unfinished
 * orders, orders awaiting confirmation and a flag. Only getters are declared, so the private
 * fields are filled by means outside the public methods, while EnableEnterPort is a public field
 * that is read and written directly.
 */
package com.brilelin.driver.model.entity.response;

import java.util.List;

public class DriverIndexResponse {
    private List<IndexEnterPortList> EnterPortItems;
    private IndexIncome TodayIncome;
    private int EnterPortTotal;
    private int EnterPortNum;
    private int NotCompleteOrderTotal;
    /**
     * A single order kept beside the NotCompleteOrders list; nothing here relates it to that list
     * or to NotCompleteOrderTotal.
     */
    private IndexOrder NotCompleteOrder;
    private List<IndexOrder> NotCompleteOrders;
    private List<TaskUnfinishedEntity> PendConfirmOrders;

    /**
     * Returns the PendConfirmOrders list, in spite of the singular method name.
     */
    public List<TaskUnfinishedEntity> getPendConfirmOrder() {
        return PendConfirmOrders;
    }

    public List<IndexEnterPortList> getEnterPortItems() {
        return EnterPortItems;
    }

    public IndexIncome getTodayIncome() {
        return TodayIncome;
    }

    public int getEnterPortTotal() {
        return EnterPortTotal;
    }

    public int getEnterPortNum() {
        return EnterPortNum;
    }

    public int getNotCompleteOrderTotal() {
        return NotCompleteOrderTotal;
    }

    public IndexOrder getNotCompleteOrder() {
        return NotCompleteOrder;
    }

    public List<IndexOrder> getNotCompleteOrders() {
        return NotCompleteOrders;
    }
    public boolean EnableEnterPort;
}
