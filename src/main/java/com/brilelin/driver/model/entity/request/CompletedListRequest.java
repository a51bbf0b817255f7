/*
 * Public-field request holding a page size, a page index, a date string and a month string.
 */
package com.brilelin.driver.model.entity.request;

public class CompletedListRequest {
    public int PageSize;
    public int PageIndex;
    public String Date;
    public String Month;
}
