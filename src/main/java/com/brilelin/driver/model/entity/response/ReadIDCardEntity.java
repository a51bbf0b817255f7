/*
 * Holds the single ID number returned by the card-reading call; read-only.
 */
package com.brilelin.driver.model.entity.response;

/**
 * 身份证识别结果（POST /api/Drivers/ReadIDCard）
 */
public class ReadIDCardEntity {
    private String IDNumber;//证件号

    public String getIDNumber() {
        return IDNumber;
    }
}
