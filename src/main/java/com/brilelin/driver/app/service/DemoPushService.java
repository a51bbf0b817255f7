/*
 * Minimal service handed to the push SDK. It cannot be bound, and START_STICKY asks the system to
 * restart it after it is killed.
 */
package com.brilelin.driver.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * 个推推送服务类：作为 PushManager.initialize 的参数交给个推 SDK；
 * 消息与 clientid 由 GeTuiIntentService 接收，此服务本身不做处理。
 */
public class DemoPushService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
