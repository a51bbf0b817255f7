/*
 * Restarts NewMQTTService when the heartbeat time saved under "mqtt_heart" is missing or more than
 * 60 seconds old. onStartCommand schedules this check on ThreadPoolUtil, and the check reads the
 * time through DataHelper. The static NewMQTTService.isConnect flag stops the check from starting
 * that service a second time.
 */
package com.brilelin.driver.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.ThreadPoolUtil;

import java.util.concurrent.TimeUnit;

public class CheckHeartService extends Service {


    private final String TAG = getClass().getSimpleName();


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("123456", "onCreate: 开启服务");

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start command schedules its own repeating check, which runs once at once and then
        // every 60000 ms.
        checkMqttHeart();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void checkMqttHeart() {
        ThreadPoolUtil.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                String mqttHeart = DataHelper.getInstance().getStringSF("mqtt_heart");
                if (!TextUtils.isEmpty(mqttHeart)) {
                    // The stored value is in epoch seconds and is compared with the current time
                    // divided by 1000; a stored 1000 and a current time of 1075 give a difference
                    // of 75, which is over the 60 second limit.
                    final long time = Long.parseLong(mqttHeart);
                    final long nowTime = System.currentTimeMillis() / 1000;
                    final long diffTime = nowTime - time;

                    if (diffTime > 60) {

                        Log.e("zzzz1", "run: 重启服务");
                        if (!NewMQTTService.isConnect) {
                            // The flag is set before startService, so later ticks skip the start
                            // for as long as the flag stays true.
                            NewMQTTService.isConnect = true;
                            startService(new Intent(getApplicationContext(), NewMQTTService.class));
                        }

                    }
                } else {
                    // A missing or empty heartbeat is treated the same as a stale one.
                    Log.e("zzzz2", "run: 重启服务");
                    if (!NewMQTTService.isConnect) {
                        NewMQTTService.isConnect = true;
                        startService(new Intent(getApplicationContext(), NewMQTTService.class));
                    }
                }
            }
        }, 0L, 60000L, TimeUnit.MILLISECONDS);
    }


}
