/*
 * Foreground service that keeps location running while the app is in the background. onCreate
 * moves it into the foreground with an ongoing notification built by buildNotification. Each start
 * command calls startLocation again. onDestroy leaves the foreground and removes the notification.
 */
package com.brilelin.driver.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.map.LocationUtilNew;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;

/**
 * 后台定位前台服务：app 退到后台且司机听单中时由 IndexActivity 启动，
 * 以常驻通知把进程保持在前台级别，使定位在后台继续；回到前台时停止。
 */
public class LocationForegoundService extends Service {

    /**
     * The same id is used in startForeground, so the notification shown while the service runs is
     * always this one.
     */
    private static final int NOTIFICATION_ID = 2005;
    private static final String CHANNEL_ID = "location_foreground";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Done in onCreate, so it happens once per service instance and before the first
        // onStartCommand.
        startForeground(NOTIFICATION_ID, buildNotification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 确保定位仍在进行（未初始化时 startLocation 不做任何事）
        LocationUtilNew.getInstance().startLocation();
        // START_STICKY recreates the service after the system kills it, possibly with a null
        // intent, which onStartCommand never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // true also removes the notification from the status bar.
        stopForeground(true);
        super.onDestroy();
    }

    private Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one whose id already exists does not add a
        // second, and IMPORTANCE_LOW shows it without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.location_service_channel), NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(this, IndexActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            // FLAG_IMMUTABLE exists from API 23 and stops other apps from filling in the wrapped
            // intent.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        // setOngoing keeps the user from swiping the notification away while the service runs.
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_logo_driver)
                .setContentTitle(getString(R.string.app_driver))
                .setContentText(getString(R.string.location_service_running))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }
}
