/*
 * Callback for update checks; it adds nothing to ICallbackCode and reports only an integer code
 * through the inherited onResult.
 */
package com.brilelin.driver.common.handler;

public interface CheckUpdateHandler extends ICallbackCode {

}
