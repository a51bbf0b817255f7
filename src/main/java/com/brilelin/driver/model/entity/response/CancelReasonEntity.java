/*
 * Read-only list of cancel reasons. Each reason has a code, a display name and a selected flag.
 * Only the flag has a setter, so the screen can toggle a selection on the parsed objects
 * themselves.
 */
package com.brilelin.driver.model.entity.response;

import java.util.List;

/**
 * 取消订单可选原因（GET /api/Booking/CancelBooking）
 */
public class CancelReasonEntity {
    private List<ReasonsBean> Reasons;

    public List<ReasonsBean> getReasons() {
        return Reasons;
    }

    /**
     * 一条原因。Type 为是否选中，由取消页点击切换；选中的 Code 提交给服务端。
     */
    public static class ReasonsBean {
        private String Code;//原因编码
        private String Name;//原因文字
        private boolean Type;//是否选中

        public String getCode() {
            return Code;
        }

        public String getName() {
            return Name;
        }

        public boolean isType() {
            return Type;
        }

        /**
         * Changes the bean inside the list that getReasons returns, so every holder of that list
         * sees the new value.
         */
        public void setType(boolean type) {
            Type = type;
        }
    }
}
