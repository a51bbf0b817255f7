/*
 * Declares an app subclass of the JPush common service that adds no behavior.
 */
package com.brilelin.driver.app.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
