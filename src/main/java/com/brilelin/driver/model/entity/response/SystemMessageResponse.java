/*
 * Read-only page of system messages. Each item has a title, body text and send time, and the page
 * carries only the item list, with no paging totals.
 */
package com.brilelin.driver.model.entity.response;

import java.util.List;

/**
 * 系统消息的一页（GET /api/Users/GetMessages）
 */
public class SystemMessageResponse {
    private List<ItemsBean> Items;

    public List<ItemsBean> getItems() {
        return Items;
    }

    /**
     * 一条系统消息。SendTime 为毫秒时间戳。
     */
    public static class ItemsBean {
        private String Title;
        private String Contents;
        private long SendTime;

        public String getTitle() {
            return Title;
        }

        public String getContents() {
            return Contents;
        }

        public long getSendTime() {
            return SendTime;
        }
    }
}
