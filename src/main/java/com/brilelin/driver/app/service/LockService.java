/*
 * Keeps the CPU running while the service lives. onCreate takes one partial wake lock named after
 * the package, and onDestroy releases it and drops the reference.
 */
package com.brilelin.driver.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;

/**
 * 锁屏保活服务：IndexActivity 上班后启动、下班/退出时停止。
 * 运行期间持有 CPU 唤醒锁，使锁屏后定位与 MQTT 仍能继续工作。
 */
public class LockService extends Service {

    private PowerManager.WakeLock wakeLock;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getPackageName() + ":LockService");
            // Not reference-counted, so the single release in onDestroy frees it however often it
            // was acquired. PARTIAL_WAKE_LOCK still lets the screen turn off.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after killing it, and onCreate then
        // takes the lock again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
        super.onDestroy();
    }
}
