/*
 * Mutable holder for a route's distance in meters and duration in seconds. Both are ints and stay
 * 0 until set.
 */
package com.brilelin.driver.model.entity;

/**
 * 路线规划结果：剩余距离（米）和时间（秒），通过 EventBus "distance_time" 发出
 */
public class DistanceTimeData {

    private int distance;//距离 m
    private int time;//时间 s

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
