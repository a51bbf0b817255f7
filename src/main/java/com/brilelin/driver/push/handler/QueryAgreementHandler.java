/*
 * Adds no members; a distinct ICallbackCode type for one callback kind.
 */
package com.brilelin.driver.push.handler;

import com.brilelin.driver.common.handler.ICallbackCode;

public interface QueryAgreementHandler extends ICallbackCode {
}
