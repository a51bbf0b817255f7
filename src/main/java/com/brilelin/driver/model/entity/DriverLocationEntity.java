/*
 * Write-only holder for one driver location report. With no getters, its values leave this object
 * only through field-based serialization, so renaming a field changes its key. Numeric fields that
 * are never set are primitives and are sent as 0, not left out.
 */
package com.brilelin.driver.model.entity;

/**
 * 司机位置，MQTT 上报的内容（也以 JSON 存在 SharedPreferences "amaplocation"）。
 * snake_case field names are the JSON keys, like WillEntity.
 */
public class DriverLocationEntity {

    private int city_id;//城市ID
    private String entity_name;//CityID_Code
    private String driver_code;//司机编号
    private double latitude;
    private double longitude;
    private double direction;//方向角
    private double radius;//精度 m
    private double speed;//速度
    /**
     * Seconds, not milliseconds: a millisecond timestamp must be divided by 1000 before it is
     * passed to setLoc_time.
     */
    private long loc_time;//定位时间（秒）
    private String system;//"android"
    private int driver_realtime_state;//1 听单 2 载客 3 空闲 4 下线
    private int loc_type;//定位类型
    private String version;//App 版本名

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setEntity_name(String entity_name) {
        this.entity_name = entity_name;
    }

    public void setDriver_code(String driver_code) {
        this.driver_code = driver_code;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDirection(double direction) {
        this.direction = direction;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setLoc_time(long loc_time) {
        this.loc_time = loc_time;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setDriver_realtime_state(int driver_realtime_state) {
        this.driver_realtime_state = driver_realtime_state;
    }

    public void setLoc_type(int loc_type) {
        this.loc_type = loc_type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
