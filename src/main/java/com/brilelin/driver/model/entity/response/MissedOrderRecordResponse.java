/*
 * Read-only page of missed orders. Items holds one bean per order with its POID, the pickup and
 * dispatch times, service and trip type and both addresses. The page carries no total or page
 * index, so the caller has to track paging itself.
 */
package com.brilelin.driver.model.entity.response;

import java.util.List;

/**
 * 未接订单记录的一页（POST /api/PickupOrders/GetNotAcceptList）
 */
public class MissedOrderRecordResponse {
    private List<ItemsBean> Items;

    /**
     * Returns the list held by this object, so a caller that changes it changes what later readers
     * see.
     */
    public List<ItemsBean> getItems() {
        return Items;
    }

    /**
     * 一条未接订单。时间为毫秒时间戳。
     */
    public static class ItemsBean {
        private String POID;
        private long PickupTime;//乘车时间
        private long SendOrderTime;//派单时间
        private int ServiceType;//1 拼车，2 专车
        private int TripType;
        private String PickupAddress;
        private String DestAddress;

        public String getPOID() {
            return POID;
        }

        public long getPickupTime() {
            return PickupTime;
        }

        public long getSendOrderTime() {
            return SendOrderTime;
        }

        public int getServiceType() {
            return ServiceType;
        }

        public int getTripType() {
            return TripType;
        }

        public String getPickupAddress() {
            return PickupAddress;
        }

        public String getDestAddress() {
            return DestAddress;
        }
    }
}
