/*
 * Loops a bundled raw audio clip for as long as the service runs. Being started sticky and
 * restarting itself in onDestroy bring it back after it stops.
 */
package com.brilelin.driver.app.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.brilelin.driver.R;

/**
 *
 * 类说明 播放音乐的service
 */
public class PlayMusicService extends Service{

    private static final String TAG = "MusicService";
    private MediaPlayer mMediaPlayer;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "开启服务");
        // The player is made once per service instance. onStartCommand only starts it, so repeated
        // start requests do not create more players.
        mMediaPlayer = MediaPlayer.create(this, R.raw.keep);
        mMediaPlayer.setLooping(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Playback is started from a new thread on each start request. START_STICKY asks the
        // system to recreate the service if it kills it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startMusic();
            }
        }).start();
        return Service.START_STICKY;
    }

    private void startMusic() {
        if (mMediaPlayer != null) {
            Log.e(TAG, "后台播放音乐");
            mMediaPlayer.start();
        }
    }

    private void stopMusic() {
        if (mMediaPlayer != null) {
            Log.e(TAG, "后台暂停音乐");
            mMediaPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopMusic();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // After the player is released, the service starts itself again, so a stop is followed by
        // a new instance.
        Intent intent1 = new Intent(this, PlayMusicService.class);
        startService(intent1);
    }
}
