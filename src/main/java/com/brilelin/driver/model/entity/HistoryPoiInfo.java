package com.brilelin.driver.model.entity;

import com.amap.api.services.core.LatLonPoint;

/**
 * 选中的地点（名称、详细地址、坐标），由地址选择页通过 EventBus "airport_go" 发出。
 * Public fields, read directly by the add-passengers screen.
 */
public class HistoryPoiInfo {
    public String name;//地点名称
    public String address;//详细地址
    public LatLonPoint location;//坐标
}
