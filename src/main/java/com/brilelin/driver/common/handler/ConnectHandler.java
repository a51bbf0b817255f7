/*
 * Single-method callback that hands an integer code to onConnect; the meaning of each code is set
 * by the caller that invokes it.
 */
package com.brilelin.driver.common.handler;

public interface ConnectHandler {
    void onConnect(int code);
}
