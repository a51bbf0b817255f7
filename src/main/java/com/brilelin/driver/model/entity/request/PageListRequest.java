/*
 * Public-field paging request; both ints read 0 until assigned.
 */
package com.brilelin.driver.model.entity.request;

public class PageListRequest {
    public int PageIndex;
    public int PageSize;
}
