/*
 * Keeps a Paho MQTT connection open from a sticky Android service, so a driver receives dispatched
 * orders, heartbeats and push messages and reports its location. Each start command runs init,
 * which builds a new client from string resources and the stored login. Only when a city id is
 * present does init also set a will message, take a partial wake lock, register a connectivity
 * receiver and connect. A successful connect starts a one-thread executor that publishes the
 * cached location every 10 seconds and, for driver state 2, subscribes to the order, heartbeat and
 * push topics; lost connections and network broadcasts call doClientConnection again.
 */
package com.brilelin.driver.app.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.jpush.PushHandleUtil;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.UserInfoUtils;
import com.brilelin.driver.common.ActivityManageUtils;
import com.brilelin.driver.model.entity.DriverLocationEntity;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.RealTimeResponse;
import com.brilelin.driver.model.entity.WillEntity;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.simple.eventbus.EventBus;

/**
 * client, myTopic, code and the two flags are static, so publish and isAlreadyConnected can be
 * reached from other classes without a service instance, but only after init has assigned client.
 */
public class NewMQTTService extends Service {

    public static final String HEART_JUMP = "/client/mqtt/heartbeat";

    /**
     * Built in init as RECEIVE_ORDER + city id + "_" + driver code; for example, city "10" and
     * code "A7" give "dispatch_driver/task/10_A7".
     */
    public static String myTopic;

    public static final String RECEIVE_ORDER = "dispatch_driver/task/";

    /**
     * The runnable extends this with "/" + city id + "_" + code before publishing.
     */
    public static final String DRIVER_LOCATION = "dispatch_driver/location";

    /**
     * Topic of the will message set in init; the broker publishes it only when the connection
     * breaks without a clean disconnect.
     */
    public static final String WILL = "will/driver/message";

    public static final String DRIVER_OFFLINE = "business/driver/offline";

    public final static String TAG = NewMQTTService.class.getSimpleName();

    /**
     * pushTopic is this prefix plus the JPush registration id; messageArrived tells push messages
     * apart by testing topic.contains on this prefix.
     */
    private static String JpushTopic = "/msg/push/";

    private static String pushTopic = "";

    private String passWord;

    private String userName;

    private Handler handler = new Handler();

    private static String code;

    private String clientId;

    private static MqttAndroidClient client;

    private MqttConnectOptions conOpt;

    private Gson gson;

    private LoginEntity mLoginEntity;

    private PowerManager.WakeLock wakeLock = null;

    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

    /** Registered when init starts a connection, so a returning network connects it again. */
    private MyReceiver myReceiver;

    /**
     * Set true by onDestroy and false by init; connectionLost reconnects only while it is false.
     */
    public static boolean isDestory = false;

    /**
     * True after a successful connect, false after a failure, a lost connection or onDestroy.
     */
    public static boolean isConnect = false;

    /**
     * 定时上传司机位置
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the executor thread. It reads the cached JSON under "amaplocation" and
            // round-trips it through DriverLocationEntity, so only that entity's fields are sent;
            // when nothing is cached, this tick publishes nothing.
            if (!TextUtils.isEmpty(DataHelper.getInstance().getStringSF("amaplocation"))) {
                DriverLocationEntity entity = gson.fromJson(DataHelper.getInstance().getStringSF("amaplocation"), DriverLocationEntity.class);
                publish(DRIVER_LOCATION + "/" + mLoginEntity.getCityID() + "_" + mLoginEntity.getCode(), gson.toJson(entity));
            }
        }
    };

    /**
     * Sends with QoS 0 and no retain flag over the shared static client. An MqttException is
     * printed and the message is dropped, with no retry.
     */
    public static void publish(String topic, String message) {
        try {
            client.publish(topic, message.getBytes(), 0, false);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command rebuilds the client, the options and the topics, so starting the
        // service again reconnects with the current login data.
        init();
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    /**
     * 判断软件是否在前台运行，true在前台，false在后台
     *
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private boolean appOnForeground() {
        // Returns a list of application processes that are running on the device

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getPackageName();

        // The app counts as foreground only if a process named exactly like the package has
        // IMPORTANCE_FOREGROUND; a null process list counts as background.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }



    /**
     * 初始化MQTT
     */
    private void init() {
        // The previous location task is stopped first, so no publish runs against the old client
        // while it is being replaced.
        if (scheduledThreadPoolExecutor != null) {
            scheduledThreadPoolExecutor.remove(runnable);
            scheduledThreadPoolExecutor.shutdownNow();
            scheduledThreadPoolExecutor = null;
        }
        // A repeated start replaces the client. Paho's service keeps one connection per client
        // id, which the new client takes over; the old client lets go of that service, so it no
        // longer handles each message a second time.
        if (client != null) {
            client.unregisterResources();
        }
        gson = new Gson();
        userName = getString(R.string.APP_MQTT_ACCOUNT);
        passWord = getString(R.string.APP_MQTT_PASSWORD);
        String serverUri = getString(R.string.APP_MQTT);
        mLoginEntity = UserInfoUtils.getInstance().getInfo(this);
        code = mLoginEntity.getCode();
        // The client id is "driver" plus the driver code, so under MQTT a second connection with
        // the same code takes over the session of the first.
        clientId = "driver" + code;
        myTopic = RECEIVE_ORDER + mLoginEntity.getCityID() + "_" + mLoginEntity.getCode();

        // 用户 app push 主题
        pushTopic = JpushTopic + JPushInterface.getRegistrationID(getApplicationContext());

        // MemoryPersistence keeps in-flight QoS state only in memory; together with a clean
        // session, nothing survives a process restart.
        client = new MqttAndroidClient(getApplicationContext(), serverUri,
                clientId, new MemoryPersistence());
        client.setCallback(mqttCallbackExtended);
        //MQTT的连接设置
        conOpt = new MqttConnectOptions();
        //设置是否清空session, false表示服务器会保留客户端的连接记录，true表示每次连接到服务器都以新的身份连接
        conOpt.setCleanSession(true);
        //设置连接超时时间，单位为秒
        conOpt.setConnectionTimeout(10);
        //设置心跳间隔时间，单位为秒
        conOpt.setKeepAliveInterval(60);
        //关闭自动重连
        conOpt.setAutomaticReconnect(false);
        //设置用户名和密码
        conOpt.setUserName(userName);
        conOpt.setPassword(passWord.toCharArray());
        WillEntity willEntity = new WillEntity();
        // Wake lock, receiver and connect all happen only when the city id is non-empty; otherwise
        // the client is built but never connected. A non-numeric city id makes parseInt throw and
        // ends init here.
        if (!TextUtils.isEmpty(mLoginEntity.getCityID())) {
            willEntity.setCity_id(Integer.parseInt(mLoginEntity.getCityID()));
            willEntity.setDriver_code(mLoginEntity.getCode());
            willEntity.setSystem("android");
            //设置“遗嘱”消息的话题，若客户端与服务器之间的连接意外中断，服务器将发布客户端的“遗嘱”消息
            conOpt.setWill(WILL, gson.toJson(willEntity).getBytes(), 0, false);
            EventBus.getDefault().register(this);
            PowerManager pm = (PowerManager) IronAirApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.POWER_SERVICE);
            // The lock of a previous start is released before it is replaced.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            // A partial wake lock keeps the CPU running with the screen off, so the executor and
            // the MQTT callbacks keep working; its tag is the class name.
            wakeLock = pm.newWakeLock(android.os.PowerManager.PARTIAL_WAKE_LOCK, NewMQTTService.class.getName());
            wakeLock.acquire();
            isDestory = false;
            // The receiver is registered at most once per service instance; onDestroy unregisters
            // it and sets the field back to null.
            if (myReceiver == null) {
                myReceiver = new MyReceiver();
                registerReceiver(myReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
            // The connect is asynchronous; its result arrives later in iMqttActionListener.
            doClientConnection();
        }
    }

    /**
     * Handles the result of each connect call from doClientConnection, whether it came from init,
     * connectionLost or the network receiver.
     */
    public IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            Log.e("mwl","连接成功 状态：" + isAlreadyConnected());
            // isAlreadyConnected above reads the live client state, while this flag only records
            // that the last connect call succeeded.
            isConnect = true;
            /*
             * 判断Handler是否为空,
             * 为空则新建handler
             */
            if (handler == null){
                handler = new Handler();
            }

            /**
             * 判断executor是否为空，
             * 若为空则新建并且执行指定线程
             * 否则移除并且重启线程,去执行某项任务
             */
            if (scheduledThreadPoolExecutor == null) {
                scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
                scheduledThreadPoolExecutor.scheduleAtFixedRate(runnable, 0, 10000, TimeUnit.MILLISECONDS);
            } else {
                scheduledThreadPoolExecutor.remove(runnable);
                scheduledThreadPoolExecutor.shutdownNow();
                scheduledThreadPoolExecutor = null;
                scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
                scheduledThreadPoolExecutor.scheduleAtFixedRate(runnable, 0, 10000, TimeUnit.MILLISECONDS);
            }
            // 连接成功 订阅myTopic话题

            try {

                // Clean session is on, so the broker drops subscriptions with every new connection
                // and they must be made again on each success. In any other driver state, the
                // client stays connected and keeps publishing its location but receives nothing.
                if (AppUtils.getInstance().getDriverState() == 2) {
                    String[] topic = {myTopic, HEART_JUMP, pushTopic};
                    Log.e("mwl","订阅topic");
                    // All three topics use QoS 0, so a message sent while the link is down is not
                    // delivered later.
                    client.subscribe(topic, new int[]{0, 0, 0});

                    EventBus.getDefault().post("听单中", "MQTT_push_change_index_title");
                }
            } catch (MqttException e) {
                // Only a synchronous subscribe error lands here; the subscribe itself completes
                // asynchronously.
                EventBus.getDefault().post("无法听单", "MQTT_push_change_index_title");
                e.printStackTrace();
            }


        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            Log.e("mwl","连接失败 状态：" + isAlreadyConnected());
            isConnect = false;
            throwable.printStackTrace();
            // A failed connect is not retried from here; the network receiver tries again when
            // the network comes back.
            EventBus.getDefault().post("无法听单", "MQTT_push_change_index_title");

        }
    };

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    @Override
    public void onDestroy() {
        Log.e("mwl","Destory:服务关闭");
        try {
            // isDestory is set before the disconnect, so a connectionLost that follows does not
            // start a new connection.
            isDestory = true;
            isConnect = false;
            if (myReceiver != null) {
                unregisterReceiver(myReceiver);
                myReceiver = null;
            }
            // All teardown steps share one try, so an exception in an early step skips the later
            // ones; super.onDestroy still runs.
            if (client != null) {
                client.disconnect();
            }
            if (wakeLock != null) {
                // 释放WakeLock
                wakeLock.release();
            }
            if (scheduledThreadPoolExecutor != null) {
                scheduledThreadPoolExecutor.remove(runnable);
                scheduledThreadPoolExecutor.shutdownNow();
                scheduledThreadPoolExecutor = null;
            }
            // Removes the service's foreground notification, if one was shown.
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Posts a waiting status to the index screen first; the outcome is then posted by
     * iMqttActionListener. An MqttException thrown by connect is only printed, so no listener
     * callback follows it.
     */
    private void doClientConnection() {
        Log.e("mwl",clientId);
        Log.e("mwl","doClientConnection: 连接MQTT: " + isAlreadyConnected() + " TOPIC: " + myTopic);
        try {
            EventBus.getDefault().post("获取听单状态", "MQTT_push_change_index_title");
            client.connect(conOpt, null, iMqttActionListener);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    // MQTT连接状态及消息回调
    private MqttCallbackExtended mqttCallbackExtended = new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // Only logs: automatic reconnect is off, so reconnects come from connectionLost and
            // the network receiver.
            Log.e("mwl","连接完成 状态：" + isAlreadyConnected());
        }

        @Override
        public void connectionLost(Throwable cause) {
            Log.e("mwl", "connectionLost: 连接失败" + isAlreadyConnected());
            isConnect = false;
            EventBus.getDefault().post("无法听单", "MQTT_push_change_index_title");
            // Reconnects right away with the same options and no delay; if the attempt fails,
            // onFailure does not retry, so the next try waits for a network broadcast.
            if (!isDestory)
                doClientConnection();
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // The payload is decoded with the platform default charset. Orders, heartbeats and
            // pushes are tested one after another rather than with else-if, and only the
            // background order branch returns early.
            String body = new String(message.getPayload());
            Log.e("123456789", "messageArrived: " + body);
            String gsonString = topic + ";qos:" + message.getQos() + ";retained:" + message.isRetained();
            Log.e("12345", gsonString);
            if (topic.contains(RECEIVE_ORDER)) {
                // In the background, the order is stamped with the current time and appended to
                // the JSON list in shared preferences. For example, a stored "[A]" becomes
                // "[A,B]". A notification then shows it and its voice message is spoken.
                if (!(appOnForeground())) {
                    RealTimeResponse realTimeResponse = gson.fromJson(body, RealTimeResponse.class);
                    realTimeResponse.setCurrentTime(System.currentTimeMillis());
                    String stringSF;
                    stringSF = DataHelper.getInstance().getStringSF("mqtt_receive_order_list");
                    List<RealTimeResponse> mqttList = new ArrayList<>();
                    if (!TextUtils.isEmpty(stringSF)) {
                        mqttList = gson.fromJson(stringSF, new TypeToken<List<RealTimeResponse>>() {
                        }.getType());
                    }
                    mqttList.add(realTimeResponse);
                    DataHelper.getInstance().SetStringSF("mqtt_receive_order_list", gson.toJson(mqttList));
                    createNotiFi(realTimeResponse);
                    IronAirApplication.getInstance().startSpeaking(realTimeResponse.getVoice_message());
                    return;
                } else {
                    // In the foreground, a DialogActivity of type 1 already on top gets the order
                    // queued (without a timestamp); a DialogActivity of another type drops it; any
                    // other screen gets a new DialogActivity with the order under "realTime".
                    Activity currentActivity = ActivityManageUtils.getInstance().currentActivity();
                    if (currentActivity instanceof DialogActivity) {
                        if (((DialogActivity) currentActivity).getType() == 1) {
                            RealTimeResponse realTimeResponse = gson.fromJson(body, RealTimeResponse.class);
                            String stringSF;
                            stringSF = DataHelper.getInstance().getStringSF("mqtt_receive_order_list");
                            List<RealTimeResponse> mqttList = new ArrayList<>();
                            if (!TextUtils.isEmpty(stringSF)) {
                                mqttList = gson.fromJson(stringSF, new TypeToken<List<RealTimeResponse>>() {
                                }.getType());
                            }
                            mqttList.add(realTimeResponse);
                            DataHelper.getInstance().SetStringSF("mqtt_receive_order_list", gson.toJson(mqttList));
                        }
                    } else {
                        RealTimeResponse realTimeResponse = gson.fromJson(body, RealTimeResponse.class);
                        Intent intent = new Intent(IronAirApplication.getInstance(), DialogActivity.class);
                        // NEW_TASK is needed because the activity is started from the application
                        // context, not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("realTime", realTimeResponse);
                        IronAirApplication.getInstance().startSpeaking(realTimeResponse.getVoice_message());
                        try {
                            IronAirApplication.getInstance().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed start is printed and reported to Umeng analytics instead of
                            // being thrown back into the Paho callback.
                            MobclickAgent.reportError(IronAirApplication.getInstance(), e);
                        }
                    }

                }
            }
            if (topic.contains(HEART_JUMP)) {
                // The raw heartbeat body overwrites the previous one under "mqtt_heart".
                DataHelper.getInstance().SetStringSF("mqtt_heart", body);
            }
            if (topic.contains(JpushTopic)) {
                // 与上一条推送内容相同则不重复处理
                if (!lastTopic.equals(body)){
                    lastTopic = body;
                    PushHandleUtil.setMsgFrom(1);//1为MQTT获得
                    PushHandleUtil.handleMsg(getApplicationContext(),body);
                }

        }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            // Fires for this client's publishes, mainly the location sent every 10 seconds, so the
            // index screen's status refreshes with each delivery; getMessage can throw
            // MqttException.
            try {
                Log.e("mwl", "deliveryComplete: 发布成功 状态：" + isAlreadyConnected() + token.getMessage());
                if (token.isComplete()) {
                    EventBus.getDefault().post("听单中", "MQTT_push_change_index_title");
                } else {
                    EventBus.getDefault().post("无法听单", "MQTT_push_change_index_title");
                }
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Last push body handled; it lives in the service instance, so a recreated service starts
     * comparing afresh.
     */
    private String lastTopic = "";

    /**
     * 创建通知栏
     *
     * @param realTimeResponse
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createNotiFi(RealTimeResponse realTimeResponse) {
        // On Android O and later, the high-importance channel is created before posting. Creating
        // a channel that already exists keeps the importance the user chose.
        String channelId = "driver_rec_order";
        String channelName = "接单消息";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(channelId, channelName, importance);
            sendChatMsg(channelId, realTimeResponse);
        } else {
            //创建 通知管理器
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //实例化通知栏构造器
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            //设置标题
            builder.setContentTitle("即时单，" + realTimeResponse.getPickup_address() + "前往" +
                    realTimeResponse.getDest_address() + "，请您接单！");
            //设置内容
            builder.setContentText("点击打开");
            //设置为默认设置声音和震动效果
            builder.setDefaults(Notification.DEFAULT_ALL);
            //设置小图标
            builder.setSmallIcon(R.mipmap.ic_logo_driver);
            //设置大图标
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo));
            //点击打开首页
            Intent intent_main = new Intent(getApplicationContext(), IndexActivity.class);
            // Request code 1 with flags 0; the same intent doubles as the full-screen intent
            // below.
            PendingIntent pIntent = PendingIntent.getActivity(this, 1, intent_main, 0);
            builder.setContentIntent(pIntent);
            builder.setFullScreenIntent(pIntent, true);

            //设置点击消失
            builder.setAutoCancel(true);
            //构建通知并由通知管理器发出
            Notification notification = builder.build();
            // Id 199 is shared with sendChatMsg, so each new order notification replaces the
            // previous one.
            manager.notify(199, notification);

        }
    }

    public void sendChatMsg(String channelId, RealTimeResponse realTimeResponse) {

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = manager.getNotificationChannel(channelId);
            // If the user turned this channel off, the channel settings screen opens with a toast
            // asking to enable it. The notification is still posted afterwards.
            if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                Toast.makeText(this, "请手动将通知打开", Toast.LENGTH_SHORT).show();

            }
        }

        Intent intent_main = new Intent(getApplicationContext(),IndexActivity.class);
        // Tapping opens IndexActivity; FLAG_UPDATE_CURRENT refreshes the extras of an existing
        // PendingIntent with request code 0.
        Notification notification = new NotificationCompat
                .Builder(this, channelId)//必须加这个channel
                .setContentTitle("即时单，" + realTimeResponse.getPickup_address() + "前往" +
                        realTimeResponse.getDest_address() + "，请您接单！")
                .setContentText("点击打开")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_logo_driver)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(NewMQTTService.this, 0, intent_main, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();

        manager.notify(199, notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        // Importance comes from createNotiFi, which passes IMPORTANCE_HIGH.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Each connectivity broadcast with a usable network starts a connect, whether or not
            // the client is already connected.
            if (!isConnectIsNomarl()) {
                Log.e("网络错误", "网络错误");
            } else {
                doClientConnection();
            }

        }
    }
    /**
     * Returns true when an active network exists and reports itself available; the type name is
     * only logged.
     */
    private boolean isConnectIsNomarl() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            Log.e("12345", "MQTT当前网络名称：" + name);
            return true;
        } else {
            Log.e("12345", "MQTT 没有可用网络");

            return false;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only through start commands.
        return null;
    }

    /**
     * Returns false when client is null, when it is not connected, or when isConnected throws.
     */
    public static boolean isAlreadyConnected() {
        boolean flag = false;
        if (client!=null){
            try {
                if (client.isConnected()){
                    flag =  true;
                } else {
                    flag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return flag;
    }


}
