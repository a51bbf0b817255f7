/*
 * Keeps one MQTT connection for the logged-in driver. On start, or on the "mqtt_online" event, it
 * builds a Paho client keyed by the driver code and connects with the account read from resources.
 * A successful connect subscribes to the driver's command topic and starts a thread that publishes
 * the driver code every 20 s. Incoming messages go through MqttMessageCallback, which calls back
 * into this service to post EventBus events, open a dialog and show a notification. The static
 * client and mqttOnlineFlag are shared by the heartbeat thread, the callback and the EventBus
 * handlers; "exit_login" tears the client down and "mqtt_send" publishes to the driver's topic.
 */
package com.brilelin.driver.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.LogUtils;
import com.brilelin.driver.app.utils.UserInfoUtils;
import com.brilelin.driver.common.Cache;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.ui.mainpage.SplashActivity;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;
import com.brilelin.driver.ui.mainpage.main.MainActivity;
import com.brilelin.driver.ui.task.task.TaskActivity;
import com.umeng.analytics.MobclickAgent;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * MQTT 消息服务
 */
@Deprecated
public class MQTTService extends Service {

    /**
     * Also used as the log tag by MqttMessageCallback.
     */
    public static final String TAG = MQTTService.class.getSimpleName();
    String driverCord;
    private String host;
    /**
     * Base topic. The heartbeat publishes to it bare, while the command subscription and
     * "mqtt_send" append "/" plus the driver code.
     */
    private static String MQTT_TOPIC = "/CD/TH/Driver";
    /**
     * Static, so the one client is shared by every instance of this service. The logout handler
     * nulls it and init replaces it.
     */
    private static MqttAndroidClient client;
    private MqttConnectOptions conOpt;
    /**
     * Set true once init has run, and cleared on destroy and logout. It ends the heartbeat loop
     * and tells mqqtOnline whether to rebuild the client or only reconnect it.
     */
    private boolean mqttOnlineFlag = false;//mqtt服务状态
    private String userName;
    private String passWord;
    /**
     * Heartbeat thread. connectionLost in the callback interrupts it, which ends its sleep and
     * with it the loop.
     */
    Thread mMQTTSubscribeThread;
    /**
     * Listener passed to connect(). onSuccess runs after every successful connect, including
     * reconnects started from the callback.
     */
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            try {
                if (client != null) {
                    // QoS 1 on the per-driver command topic; for example, code "D7" subscribes to
                    // "/CD/TH/Driver/D7/cmd". It is subscribed again on each connect because a
                    // clean session keeps no subscriptions on the broker.
                    client.subscribe(MQTT_TOPIC + "/" + driverCord + "/cmd", 1);
                }
                // A new heartbeat thread is started only when none is running, so repeated
                // reconnects do not stack several loops.
                if (mMQTTSubscribeThread == null || !mMQTTSubscribeThread.isAlive()) {
                    if (mMQTTSubscribeThread != null) {
                        mMQTTSubscribeThread.interrupt();
                    }
                    mMQTTSubscribeThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Each pass publishes the driver code to the base topic and then
                                // waits 20 s. The loop ends once the flag is cleared or no network
                                // is active. If the client is disconnected, publish tries a
                                // reconnect instead of sending.
                                while (mqttOnlineFlag && isConnectIsNormal()) {
                                    publish(MQTT_TOPIC, driverCord);
                                    LogUtils.getInstance().e(TAG,"onReceiveData ->publish ");

                                    Thread.sleep(20000);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mMQTTSubscribeThread.start();
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            // A failed connect is only logged; no retry is scheduled from here.
            exception.printStackTrace();

        }
    };
    /**
     * Handles arrivals, deliveries and lost connections. It reads and changes reconnectingNum,
     * LogNum and mMQTTSubscribeThread on this service.
     */
    MqttCallback mqttCallback = new MqttMessageCallback(this);
    /**
     * Count of immediate reconnect attempts made by connectionLost. After three, it waits 30 s and
     * resets this count.
     */
    int reconnectingNum = 0;
    /**
     * Count of lost connections, used only in the log line.
     */
    int LogNum = 0;

    public MQTTService() {
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Activates the @Subscriber handlers below for "exit_login", "mqtt_online" and
        // "mqtt_send".
        EventBus.getDefault().register(this);
        host = getApplication().getString(R.string.APP_MQTT);
        userName = getApplication().getString(R.string.APP_MQTT_ACCOUNT);
        passWord = getApplication().getString(R.string.APP_MQTT_PASSWORD);

        // With no driver code (nobody logged in), no client is made and the flag stays clear. A
        // later "mqtt_online" event can start the client.
        driverCord = UserInfoUtils.getInstance().getInfo(getApplication()).getCode();
        if (!TextUtils.isEmpty(driverCord)) {
            init(driverCord);
            mqttOnlineFlag = true;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 发送消息
     */
    public void publish(String topic, String msg) {
        // QoS 0 and not retained: each message is sent at most once, and the broker keeps no copy
        // for later subscribers.
        Integer qos = 0;
        Boolean retained = false;
        try {
            if (client != null) {
                // When the client is disconnected, the message is dropped and a reconnect is
                // tried. With no client, nothing happens.
                if(client.isConnected()) {
                    client.publish(topic, msg.getBytes(), qos.intValue(), retained.booleanValue());
                }else{
                    ConnectAgain();
                }
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void init(String driverCord) {
        String uri = host;
        // The driver code is the MQTT client id, so the broker identifies the connection by the
        // driver.
        client = new MqttAndroidClient(this, uri, driverCord);
        // 设置MQTT监听并且接受消息
        client.setCallback(mqttCallback);

        conOpt = new MqttConnectOptions();
        // 清除缓存
        conOpt.setCleanSession(true);
        // 设置超时时间，单位：秒
        conOpt.setConnectionTimeout(30);
        // 心跳包发送间隔，单位：秒
        conOpt.setKeepAliveInterval(30);
        // 设置用户名
        conOpt.setUserName(userName);
        // 设置密码
        conOpt.setPassword(passWord.toCharArray());

        boolean doConnect = true;
        if (doConnect) {
            doClientConnection();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The flag is always cleared. A connected client is disconnected, which also drops
            // its connection from Paho's service, and any other client is closed.
            mqttOnlineFlag = false;
            if(client!=null){
                if(client.isConnected()) {
                    client.disconnect();
                } else {
                    client.close();
                }
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    final void doClientConnection() {
        // Nothing happens when the client is already connected or no network is active. The result
        // of connect arrives later through iMqttActionListener.
        if (client != null && !client.isConnected() && isConnectIsNormal()) {
            try {
                client.connect(conOpt, null, iMqttActionListener);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    }

    private void ConnectAgain() {
        doClientConnection();
    }

    /**
     * True when the system reports an active network that is available. It says nothing about
     * whether the broker can be reached.
     */
    private boolean isConnectIsNormal() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    //司机弹框
    final void dialogEventLogic(Context context, TransparentMessageEntity transparentMessageEntity) {
        // Type 401 refreshes the task screens, posts "super_dialog" and opens DialogActivity. Type
        // 409 only refreshes. Any other type does nothing here.
        switch (transparentMessageEntity.getType()) {
            case 401:

                EventBus.getDefault().post(transparentMessageEntity, "task_refresh_getui");
                EventBus.getDefault().post(transparentMessageEntity, "task_list_refresh_getui");
                EventBus.getDefault().post(transparentMessageEntity, "super_dialog");

                Intent intent = new Intent(context, DialogActivity.class);
                // NEW_TASK is needed because the context passed in is the application context, not
                // an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("data", transparentMessageEntity);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure to open the dialog is reported to analytics. It does not stop the
                    // notification step the callback runs next.
                    MobclickAgent.reportError(IronAirApplication.getInstance(), e);
                }
                break;
            case 409:
                EventBus.getDefault().post(transparentMessageEntity, "task_list_refresh_getui");
                EventBus.getDefault().post(transparentMessageEntity, "task_refresh_getui");
                break;
        }

    }

    /**
     * Only types 401 and 409 produce a notification.
     */
    final void messageLogic(Context context, TransparentMessageEntity transparentMessageEntity) {
        switch (transparentMessageEntity.getType()) {
            case 401:
            case 409:
                liveLogic(context, transparentMessageEntity);
                break;
        }


    }

    private void liveLogic(Context context, TransparentMessageEntity transparentMessageEntity) {

        PendingIntent pi;
        Intent mainIntent;
        Intent taskIntent;
        // Incremented before use, so each notification gets a new id and does not replace the
        // previous one.
        Cache.PUSH_ID++;

        // When the app is in the background and Cache.LIVEING is 0, tapping the notification
        // rebuilds the stack splash → main → task. Otherwise it opens TaskActivity directly on top
        // of the existing task.
        if (!AppUtils.isAppForeground() && Cache.LIVEING == 0) {
            Intent splashIntent = new Intent(context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent = new Intent(context, MainActivity.class);
            taskIntent = new Intent(context, TaskActivity.class);
            taskIntent.putExtra("getuiMessage", transparentMessageEntity);
            Intent[] intents = {splashIntent, mainIntent, taskIntent};
            // The notification id is the request code, so each notification keeps its own
            // PendingIntent and older ones still open their task.
            pi = PendingIntent.getActivities(context, Cache.PUSH_ID, intents, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            taskIntent = new Intent(context, TaskActivity.class);
            taskIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            taskIntent.putExtra("getuiMessage", transparentMessageEntity);
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with this request code and
            // makes a new one carrying this message.
            pi = PendingIntent.getActivity(context, Cache.PUSH_ID, taskIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        Notification notify;
        notify = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_logo_driver)//设置状态栏的通知图标
                .setTicker(transparentMessageEntity.getMessage())//设置在status bar上显示的提示文字
                .setContentTitle(context.getString(R.string.app_name_ch))//设置在下拉status bar后Activity的Title
                .setContentText(transparentMessageEntity.getMessage())//设置上下文内容
                .setContentIntent(pi)
                .setDefaults(Notification.DEFAULT_SOUND)
                .getNotification();
        // Auto-cancel removes the notification once it is tapped.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        nm.notify(Cache.PUSH_ID, notify);
    }

    @Subscriber(tag = "exit_login")
    public void mpttClose(String adw) {
        try {
            LogUtils.getInstance().e(TAG, "EventBusTags.EXIT_LOGIN");
            if(client!=null){
                if (client.isConnected()) {
                    mqttOnlineFlag = false;
                    client.disconnect();
                    client = null;
                    LogUtils.getInstance().e(TAG,"client.disconnect();");
                } else {
                    mqttOnlineFlag = false;
                    client.close();
                    client = null;
                    LogUtils.getInstance().e(TAG,"client.close();");
                }
            }

        } catch (MqttException e) {
            e.printStackTrace();
            MobclickAgent.reportError(IronAirApplication.getInstance(), e);
        }
    }

    @Subscriber(tag = "mqtt_online")
    public void mqqtOnline(String adw) {
        LogUtils.getInstance().e(TAG, "EventBusTags.MQTT_ONLINE");
        // The code is read again each time so the currently logged-in driver is used.
        driverCord = UserInfoUtils.getInstance().getInfo(getApplication()).getCode();
        if (!TextUtils.isEmpty(driverCord) && (client == null || !client.isConnected())) {
            if(!mqttOnlineFlag){
                init(driverCord);
                mqttOnlineFlag = true;
                LogUtils.getInstance().e(TAG, "init");

            }else {
                doClientConnection();
            }
        }
    }

    @Subscriber(tag = "mqtt_send")
    public void mqttSendMessage(String string) {
        if (!TextUtils.isEmpty(UserInfoUtils.getInstance().getInfo(getApplication()).getCode())) {
            publish(MQTT_TOPIC + "/" + UserInfoUtils.getInstance().getInfo(getApplication()).getCode(), string);
        }
    }

}
