/*
 * Carries the start and end of the night-pricing window; both stay 0 until their setters run.
 */
package com.brilelin.driver.model.entity;

/**
 * 夜间计价时间段（毫秒时间戳），两者为 0 表示没有夜间部分
 */
public class TimeRequest {

    private long StartTime;
    private long EndTime;

    public void setStartTime(long startTime) {
        StartTime = startTime;
    }

    public void setEndTime(long endTime) {
        EndTime = endTime;
    }
}
