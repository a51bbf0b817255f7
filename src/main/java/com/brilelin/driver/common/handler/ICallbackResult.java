/*
 * Generic callback that delivers an integer code together with a result of type R in one call.
 */
package com.brilelin.driver.common.handler;

public interface ICallbackResult<R> {
    void onResult(int code, R result);
}
