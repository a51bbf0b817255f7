/*
 * Single-method callback that reports an integer result code with no payload; CheckUpdateHandler
 * extends it unchanged.
 */
package com.brilelin.driver.common.handler;

public interface ICallbackCode {
    void onResult(int code);
}
