/*
 * Adds no members; SplashActivity passes one to HMSAgent.Push.getToken for onResult.
 */
package com.brilelin.driver.push.handler;

import com.brilelin.driver.common.handler.ICallbackCode;

public interface GetTokenHandler extends ICallbackCode {
}
