/*
 * Holds an integer Code and a PreKey string through plain getters and setters; Code is zero until
 * set.
 */
package com.brilelin.driver.model.entity.response;

public class ConfirmResponse {
    private int Code;
    private String PreKey;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getPreKey() {
        return PreKey;
    }

    public void setPreKey(String preKey) {
        PreKey = preKey;
    }
}
