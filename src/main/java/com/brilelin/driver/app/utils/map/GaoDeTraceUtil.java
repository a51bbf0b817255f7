/*
 * Wraps an AMap track client in one shared instance that starts and stops track reporting for the
 * logged-in driver. initTrace reads the service, terminal and track ids from the saved login
 * record, builds the client and applies the gather and pack intervals; it must run before
 * startTrack or stopTrack, which use that client and those ids. startTrack returns at once, and
 * the shared lifecycle listener finishes the work in its callbacks: on a successful start it sets
 * the track id and starts gathering. isServiceRunning and isGatherRunning change only in those
 * callbacks, and stopTrack relies on isServiceRunning to decide whether anything needs stopping.
 */
package com.brilelin.driver.app.utils.map;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.OnTrackLifecycleListener;
import com.amap.api.track.TrackParam;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.UserInfoUtils;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.jess.arms.integration.AppManager;

public class GaoDeTraceUtil {
    private static final String TAG = "GaodeTraceUtil";
    /**
     * Filled by initTrace from the login sid; stays 0 until then, like terminalId and trackId.
     */
    long serviceId = 0;
    private long terminalId = 0;
    private long trackId = 0;
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile GaoDeTraceUtil traceUtil;
    private Context context;
    private AMapTrackClient aMapTrackClient;
    private boolean isServiceRunning;
    private boolean isGatherRunning;
    /**
     * Default intervals passed to setInterval by initTrace; later changes reach the client only
     * through switchHighAndLowFrequency.
     */
    public int gatherInterval = 5;
    public int packInterval = 30;
    public String entityName;
    /**
     * Channel id used by createNotification for the Android O+ channel.
     */
    private static final String CHANNEL_ID_SERVICE_RUNNING = "9999";

    /**
     * Double-checked locking, serialized on AppManager.class; the first caller creates the
     * instance and every later caller gets the same one.
     */
    public static GaoDeTraceUtil getInstance() {
        if (traceUtil == null) {
            synchronized (AppManager.class) {
                if (traceUtil == null) {
                    traceUtil = new GaoDeTraceUtil();
                }
            }
        }
        return traceUtil;
    }

    public void initTrace(Context context) {
        // Must be assigned before getEntityName is called on the next lines, because getEntityName
        // reads the login record through this context.
        this.context = context;
        LoginEntity mLoginEntity = UserInfoUtils.getInstance().getInfo(context);
        entityName = getEntityName();
        // The login record must hold decimal strings for sid, tid and trid; Long.parseLong throws
        // NumberFormatException otherwise.
        serviceId = Long.parseLong(mLoginEntity.getSid());
        terminalId = Long.parseLong(mLoginEntity.getTid());
        trackId = Long.parseLong(mLoginEntity.getTrid());

        // The client is rebuilt on every initTrace call, and the intervals are applied to each new
        // one.
        aMapTrackClient = new AMapTrackClient(context);
        // 设置采集和打包周期
        aMapTrackClient.setInterval(gatherInterval, packInterval);
    }

    /**
     * 开启服务
     */
    public void startTrack() {
        // On Android O and later the request carries a notification for the track service; older
        // versions send the bare ids.
        TrackParam trackParam = new TrackParam(serviceId, terminalId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = createNotification();
            trackParam.setNotification(notification);
        }
        // The result arrives later in onStartTrackCallback, which sets the track id and starts
        // gathering.
        aMapTrackClient.startTrack(trackParam, onTrackListener);
    }

    /**
     * 关闭服务
     */
    public void stopTrack() {
        // isServiceRunning becomes true only after a start callback succeeds, so this does nothing
        // before that.
        if (isServiceRunning) {
            // Gathering is stopped before the service; onStopTrackCallback stops gathering again
            // if isGatherRunning is still set.
            aMapTrackClient.stopGather(onTrackListener);
            aMapTrackClient.stopTrack(new TrackParam(serviceId, terminalId), onTrackListener);
        }
    }

    /**
     * One listener is shared by every start, stop and gather call, so all results pass through
     * these callbacks.
     */
    private OnTrackLifecycleListener onTrackListener = new OnTrackLifecycleListener() {
        @Override
        public void onBindServiceCallback(int status, String msg) {
            Log.w(TAG, "onBindServiceCallback, status: " + status + ", msg: " + msg);

        }

        @Override
        public void onStartTrackCallback(int status, String msg) {
            // Codes 2005 and 2006 are handled as a fresh successful start; the track id is set
            // before startGather.
            if (status == 2005 || status == 2006) {
                // 成功启动
                Toast.makeText(context, "启动服务成功", Toast.LENGTH_SHORT).show();
                isServiceRunning = true;
                aMapTrackClient.setTrackId(trackId);
                aMapTrackClient.startGather(onTrackListener);

            } else if (status == 2007) {
                //服务已经启动
                Toast.makeText(context, "服务已经启动", Toast.LENGTH_SHORT).show();
                // Code 2007 gets the same handling as a fresh start, so gathering still begins
                // when the service was already up.
                isServiceRunning = true;
                aMapTrackClient.setTrackId(trackId);
                aMapTrackClient.startGather(onTrackListener);
            } else {
                // Any other code is only logged; both running flags keep their previous values.
                Log.w(TAG, "error onStartTrackCallback, status: " + status + ", msg: " + msg);
            }
        }

        @Override
        public void onStopTrackCallback(int status, String msg) {
            // Only code 2014 clears the flags; a failed stop leaves isServiceRunning true, so
            // stopTrack can be retried.
            if (status == 2014) {
                // 成功停止
                Toast.makeText(context, "停止服务成功", Toast.LENGTH_SHORT).show();
                if (isGatherRunning) {
                    aMapTrackClient.stopGather(onTrackListener);
                }
                isServiceRunning = false;
                isGatherRunning = false;
            } else {
                Log.w(TAG, "error onStopTrackCallback, status: " + status + ", msg: " + msg);
            }
        }

        @Override
        public void onStartGatherCallback(int status, String msg) {
            // Both 2010 and 2009 mark gathering as running; 2009 is reported as already started.
            if (status == 2010) {
                Toast.makeText(context, "定位采集开启成功", Toast.LENGTH_SHORT).show();
                isGatherRunning = true;
            } else if (status == 2009) {
                Toast.makeText(context, "定位采集已经开启", Toast.LENGTH_SHORT).show();
                isGatherRunning = true;
            } else {
                Log.w(TAG, "error onStartGatherCallback, status: " + status + ", msg: " + msg);
            }
        }

        @Override
        public void onStopGatherCallback(int status, String msg) {
            // Only code 2013 clears isGatherRunning; other codes are logged.
            if (status == 2013) {
                Toast.makeText(context, "定位采集停止成功", Toast.LENGTH_SHORT).show();
                isGatherRunning = false;
            } else {
                Log.w(TAG, "error onStopGatherCallback, status: " + status + ", msg: " + msg);
            }
        }
    };

    /**
     * Returns cityID + "_" + code, for example city "10" and code "D001" give "10_D001"; returns
     * null when there is no login record or the city id is empty.
     */
    public String getEntityName() {
        LoginEntity loginEntity = UserInfoUtils.getInstance().getInfo(context);
        String strName = null;
        if (null != loginEntity) {
            if (!TextUtils.isEmpty(loginEntity.getCityID())) {
                strName = loginEntity.getCityID() + "_" + loginEntity.getCode();
            }
        }
        return strName;
    }

    /**
     * 示例创建通知栏的方法
     *
     * @return 返回要用于通知栏的Notification
     */
    @TargetApi(16)
    private Notification createNotification() {
        Notification.Builder builder;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "trace service";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_SERVICE_RUNNING,
                    channelName, NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);
            builder = new Notification.Builder(context.getApplicationContext(), CHANNEL_ID_SERVICE_RUNNING);
        } else {
            builder = new Notification.Builder(context.getApplicationContext());
        }
        // CLEAR_TOP with SINGLE_TOP brings an existing IndexActivity to the front on tap instead
        // of stacking a new copy.
        Intent nfIntent = new Intent(context, IndexActivity.class);
        nfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setContentIntent(PendingIntent.getActivity(context, 0, nfIntent, 0)) // 设置PendingIntent
                .setSmallIcon(R.mipmap.ic_logo_driver) // 设置状态栏内的小图标
                .setContentTitle("猎鹰sdk运行中")
                .setContentText("猎鹰sdk运行中"); // 设置上下文内容
        Notification notification = builder.build();
        return notification;
    }

    public boolean isHighFrequency = false;

    /**
     * 切换上传间隔
     */
    public void switchHighAndLowFrequency(boolean isHigh) {
        // Returns at once when the requested mode is already active, so the client is not
        // reconfigured.
        if (isHighFrequency == isHigh) {
            return;
        }
        isHighFrequency = !isHighFrequency;
        if (isHigh) {
            gatherInterval = 5;
            packInterval = 30;

        } else {
            gatherInterval = 5;
            packInterval = 30;
        }

        // Without a client the new values stay in the fields, and initTrace applies them when it
        // builds one.
        if (aMapTrackClient != null) {
            aMapTrackClient.setInterval(gatherInterval, packInterval);
        }
    }

}
