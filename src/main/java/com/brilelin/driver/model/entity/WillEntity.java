/*
 * Mutable holder for an int city id, a driver code string and a system string, with plain
 * accessors and no checks.
 */
package com.brilelin.driver.model.entity;

public class WillEntity {

    /**
     * Primitive, so it reads 0 until set.
     */
    private int city_id;
    private String driver_code;
    private String system;

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getDriver_code() {
        return driver_code;
    }

    public void setDriver_code(String driver_code) {
        this.driver_code = driver_code;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}
