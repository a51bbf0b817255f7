/*
 * Paging parameters kept in public fields and set directly, without accessors.
 */
package com.brilelin.driver.model.entity.request;

public class SystemMessageRequest {
    /**
     * 分页大小
     */
    public int PageSize;
    /**
     * 索引
     */
    public int PageIndex;
}
