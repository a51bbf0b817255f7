/*
 * Parses a JSON push payload, drops a repeat of the previous message, optionally speaks its text,
 * and then routes it by its numeric type. Some types post EventBus events and open a dialog
 * activity. Others get a title and a system notification whose tap target depends on the driver
 * state, whether the app is in the foreground, and the goTask flag. Callers set the message source
 * with setMsgFrom before calling handleMsg, because the duplicate check and the recorded last
 * source both read that static value. Notification ids come from the shared counter Cache.PUSH_ID.
 */
package com.brilelin.driver.app.jpush;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.common.ActivityManageUtils;
import com.brilelin.driver.common.Cache;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.ui.mainpage.SplashActivity;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.brilelin.driver.ui.mainpage.ordertransfer.OrderTransferActivity;
import com.brilelin.driver.ui.task.basespecialbusiness.BaseSpecialBusinessActivity;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.EventBus;

public class PushHandleUtil {
    /**
     * Source of the message about to be handled. It stays in effect for every later handleMsg call
     * until setMsgFrom changes it.
     */
    private static int MsgFrom;
    /**
     * Chooses the tap target in liveLogic when the driver state is 2.0: true opens the
     * order-transfer screen and false opens the index screen. messageLogic rewrites it immediately
     * before each liveLogic call.
     */
    private static boolean goTask = true;


    public static void setMsgFrom(int MsgFrom) {
        PushHandleUtil.MsgFrom = MsgFrom;
    }

    /**
     * Holds the type, source and raw payload of the last handled message. Starting at -1 and ""
     * means the first message, for example type 1400, never matches and is always handled.
     */
    private static int lastCode = -1;
    private static int lastFrom = -1;
    private static String lastData = "";

    /**
     * A malformed JSON string makes fromJson throw here, before any handling. A null payload makes
     * it return null, which the next check catches.
     */
    public static void handleMsg(Context context, String data) {
        //防止收到重复消息--获取当前消息类型，与上一条消息类型及来源对比。
        Gson gson = new Gson();
        TransparentMessageEntity transparentMessageEntity = gson.fromJson(data, TransparentMessageEntity.class);
        if (transparentMessageEntity == null) {
            return;
        }
        // A message is dropped only when its type and data equal the last handled message and its
        // source differs from the last source. For example, 1400 from source 1 followed by the same
        // 1400 from source 2 is dropped, while 1400 from source 1 again is handled.
        if (lastCode != transparentMessageEntity.getType() || lastFrom == MsgFrom || !lastData.equals(data)) {
            // Only the speech step is inside the try, so a speech failure is printed and routing
            // still continues.
            try {
                if (transparentMessageEntity != null && !TextUtils.isEmpty(transparentMessageEntity.getMessage())) {
                    // The voice preference counts as on when it has never been stored.
                    if (DataHelper.getInstance().getBooleanSF("voiceFunction", true)) {
                        LoginEntity loginEntity = DataCachingHelper.getInstance().getLoginData();
                        // These returns leave handleMsg entirely. With voice on and no login or an
                        // empty phone, the message gets no dialog and no notification, and it is
                        // not recorded as the last message. With voice off, routing still runs.
                        if (loginEntity == null) {
                            return;
                        } else {
                            if (loginEntity != null && TextUtils.isEmpty(loginEntity.getPhone())) {
                                return;
                            } else {
                                IronAirApplication.getInstance().startSpeaking(transparentMessageEntity.getMessage());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Dialog and events run before the notification. Types that appear in both switches,
            // such as 1400, get both a dialog and a notification.
            dialogEventLogic(context, transparentMessageEntity);
            messageLogic(context, transparentMessageEntity);
            Log.e("123456789", "eeeee" + MsgFrom);
            // The message is recorded only after it is fully routed, so one that returned early
            // never suppresses a later copy.
            lastCode = transparentMessageEntity.getType();
            lastFrom = MsgFrom;
            lastData = data;
        }
    }

    private static void dialogEventLogic(Context context, TransparentMessageEntity transparentMessageEntity) {

        // Types with no case here, such as 1250 or 1100, produce no dialog and no event.
        switch (transparentMessageEntity.getType()) {
            case 1000:
            case 1270://改派司机
            case 1400://即时单弹窗
            case 1260://修改上车时间
            case 1010://排班分配
            case 1300://系统分配

            case 1290://接收乘客设置上车时间通知

            case 1210://订单取消

            case 1280://重回订单池
            case 1200://排班接收
            case 1090://取消重排
                // The entity is posted under the "super_dialog" tag and is also handed to
                // DialogActivity as the "data" extra. FLAG_ACTIVITY_NEW_TASK lets startActivity
                // work when the context is not an Activity.
                EventBus.getDefault().post(transparentMessageEntity, "super_dialog");
                Intent dialogIntent = new Intent(context, DialogActivity.class);
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialogIntent.putExtra("data", transparentMessageEntity);
                try {
                    context.startActivity(dialogIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(IronAirApplication.getInstance(), e);
                }
                break;
            case 1050://后台添加乘客，通知刷新
            case 1040://行程取消
            case 1070://删除乘车人
            case 1600:
                // These types only post the same entity under two refresh tags and open no dialog.
                // 1050, 1040 and 1070 also get a notification from messageLogic.
                EventBus.getDefault().post(transparentMessageEntity, "task_refresh_getui");
                EventBus.getDefault().post(transparentMessageEntity, "task_list_refresh_getui");
                break;
        }
    }


    /**
     * 按消息类型设置通知标题并发出通知
     */

    private static void messageLogic(Context context, TransparentMessageEntity transparentMessageEntity) {
        // goTask is a static flag read by liveLogic, so it must be set before liveLogic is called.
        switch (transparentMessageEntity.getType()) {
            // Each case sets goTask and a Chinese title before calling liveLogic. Only 1090 sets
            // goTask to false. Types with no case here, such as 1000 or 1600, get no notification.
            case 1250:
                goTask = true;
                transparentMessageEntity.setTitle("发车提醒");
                liveLogic(context, transparentMessageEntity);
                break;
            case 1020:
            case 1050:
                goTask = true;
                transparentMessageEntity.setTitle("添加乘客");
                liveLogic(context, transparentMessageEntity);
                break;
            case 1400:
                goTask = true;
                transparentMessageEntity.setTitle("即时单");
                liveLogic(context, transparentMessageEntity);
                break;
            case 1300:
                goTask = true;
                transparentMessageEntity.setTitle("系统派单");
                liveLogic(context, transparentMessageEntity);
                break;

            case 1040://取消行程通知
                goTask = true;
                transparentMessageEntity.setTitle("行程取消");
                liveLogic(context, transparentMessageEntity);
                break;
            case 1070:
                goTask = true;
                transparentMessageEntity.setTitle("删除乘客");
                liveLogic(context, transparentMessageEntity);
                break;




            case 1260://修改上车时间
                goTask = true;
                transparentMessageEntity.setTitle("修改上车时间");
                liveLogic(context, transparentMessageEntity);
                break;

            case 1290://接收乘客设置上车时间通知
                goTask = true;
                transparentMessageEntity.setTitle("乘客修改上车时间");
                liveLogic(context, transparentMessageEntity);
                break;


            case 1210://订单取消
                goTask = true;
                transparentMessageEntity.setTitle("订单取消");
                liveLogic(context, transparentMessageEntity);
                break;



            case 1280://重回订单池
                goTask = true;
                transparentMessageEntity.setTitle("重回订单池");
                liveLogic(context, transparentMessageEntity);
                break;



            case 1270://改派司机
                goTask = true;
                transparentMessageEntity.setTitle("改派司机");
                liveLogic(context, transparentMessageEntity);
                break;

            case 1010:
            case 1200://系排分配单
                goTask = true;
                transparentMessageEntity.setTitle("排班接收");
                liveLogic(context, transparentMessageEntity);
                break;
            case 1090://取消重排
                goTask = false;
                transparentMessageEntity.setTitle("取消重排");
                liveLogic(context, transparentMessageEntity);
                break;
            case 1100:
                goTask = true;
                transparentMessageEntity.setTitle("超时未发车");
                liveLogic(context, transparentMessageEntity);
                break;
        }

    }

    /**
     * 执行活动push逻辑-通知响铃用户交互
     *
     * @param context
     * @param transparentMessageEntity
     */

    private static void liveLogic(Context context, TransparentMessageEntity transparentMessageEntity) {
        // pi can stay null. That happens when the driver state is 2.0, goTask is true, the app is
        // in the foreground or Cache.LIVEING is not 0, and BaseSpecialBusinessActivity is present;
        // the notification then has no tap action.
        PendingIntent pi = null;
        // The counter is incremented before use, so each notification gets a new id and request
        // code.
        Cache.PUSH_ID++;
        // Any driver state other than 2.0 sends the tap to SplashActivity, whatever the message
        // type.
        if (AppUtils.getInstance().getDriverState() == 2.0) {
            if (goTask) {


                // Passing both intents to getActivities puts IndexActivity below
                // OrderTransferActivity, so Back from the order screen returns to the index.
                if (!AppUtils.isAppForeground() && Cache.LIVEING == 0) {
                    //应用不在前台：先打开首页，再打开行程办理
                    Intent index = new Intent(context, IndexActivity.class);
                    index.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent intent = new Intent(context, OrderTransferActivity.class);
                    // The order id is taken from the payload's data object and is passed as
                    // BOOKINGID.
                    intent.putExtra("BOOKINGID", transparentMessageEntity.getData().getPOID());
                    Intent[] taskIntent = {index, intent};
                    // Each notification uses its own request code, so FLAG_CANCEL_CURRENT does not
                    // cancel the PendingIntents of older notifications.
                    pi = PendingIntent.getActivities(context, Cache.PUSH_ID, taskIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                } else {
                    // No tap target is built when BaseSpecialBusinessActivity is already in the
                    // activity stack.
                    if (!ActivityManageUtils.getInstance().isExitActivity(BaseSpecialBusinessActivity.class)) {
                        Intent intent = new Intent(context, OrderTransferActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("BOOKINGID", transparentMessageEntity.getData().getPOID());
                        pi = PendingIntent.getActivity(context, Cache.PUSH_ID, intent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                    }
                }
            } else {
                Intent intent = new Intent(context, IndexActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // These PendingIntents share request code 0. With FLAG_CANCEL_CURRENT, each new
                // one cancels the previous one for the same target.
                pi = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_CANCEL_CURRENT);
            }

        } else {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pi = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
        }

        Notification.Builder mBuilder;
        //对API26特殊处理(渠道创建）
        NotificationManager manager3 = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26, a notification needs a channel. Creating channel "9898" on every call is
        // harmless: for an existing id, Android keeps the importance and other settings the user
        // chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "9898";
            String name = "示例专线司机端";
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager3.createNotificationChannel(mChannel);
            mBuilder = new Notification.Builder(context, id);
        } else {
            mBuilder = new Notification.Builder(context);
        }
        mBuilder
                .setSmallIcon(R.mipmap.ic_logo_driver)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo_driver))
                .setTicker(transparentMessageEntity.getMessage())//设置在status bar上显示的提示文字
                .setContentTitle(transparentMessageEntity.getTitle())//设置在下拉status bar后Notification的标题
                .setContentText(transparentMessageEntity.getMessage())//设置显示的内容
                .setContentIntent(pi)//关联PendingIntent
                .setDefaults(Notification.DEFAULT_SOUND)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true);//点击后在通知栏里消失

        //判断版本Android5.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //悬挂式Notification,使通知前置
            mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            // The full-screen intent reuses pi, so tapping the heads-up view opens the same target
            // as tapping the notification.
            mBuilder.setFullScreenIntent(pi, true);

        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Using the fresh PUSH_ID as the id keeps each notification separate instead of replacing
        // the previous one.
        manager.notify(Cache.PUSH_ID, mBuilder.build());


    }


    /**
     * Channel importance is HIGH here, unlike the DEFAULT used in liveLogic. Neither branch
     * increments Cache.PUSH_ID, so the notification reuses the current id and replaces the last
     * notification posted with it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void createNotiFi(Context context, TransparentMessageEntity transparentMessageEntity) {
        String CHANNEL_ID = "9898";
        String CHANNEL_NAME = "示例专线司机端";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created before sendChatMsg, which reads it back and would get null
            // for a missing channel.
            createNotificationChannel(context, CHANNEL_ID, CHANNEL_NAME, importance);
            sendChatMsg(context, CHANNEL_ID, transparentMessageEntity);
        } else {
            //PendingIntent to launch IndexActivity
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle(transparentMessageEntity.getTitle());
            builder.setContentText(transparentMessageEntity.getMessage());
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setSmallIcon(R.mipmap.ic_logo_driver);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo));
            Intent intent_main = new Intent(context, IndexActivity.class);
            // Request code 1 with flags 0 returns an existing matching PendingIntent unchanged.
            PendingIntent pIntent = PendingIntent.getActivity(context, 1, intent_main,
                    0);

            builder.setContentIntent(pIntent);
            builder.setFullScreenIntent(pIntent, true);
            builder.setAutoCancel(true);
            Notification notification = builder.build();
            manager.notify(Cache.PUSH_ID, notification);
        }
    }

    /**
     * 发送聊天消息
     */
    public static void sendChatMsg(Context context, String channelId, TransparentMessageEntity transparentMessageEntity) {
        // From API 26, channelId must already exist, because getNotificationChannel returns null
        // for an unknown id. When the user has turned the channel off, the settings screen opens,
        // and the notification is still posted below.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = manager.getNotificationChannel(channelId);
            if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                //如果用户未开启通知，直接跳转通知设置页面
                Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, notificationChannel.getId());
                context.startActivity(intent);
            }
        }

        Intent intent_main = new Intent(context, IndexActivity.class);
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(transparentMessageEntity.getTitle()) //标题
                .setContentText(transparentMessageEntity.getMessage()) //正文
                .setWhen(System.currentTimeMillis()) //创建时间，传System.currentTimeMillis()
                .setSmallIcon(R.mipmap.ic_logo_driver) //状态栏图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo)) //通知栏图标
                .setAutoCancel(true) //设置是否自动消除，true代表自动消除，false代表不自动消除
                .setContentIntent(PendingIntent.getActivity(context, 0, intent_main, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        // PUSH_ID is read without incrementing, so this notification replaces whatever
        // notification currently has that id.
        manager.notify(Cache.PUSH_ID, notification);
    }


    /**
     * If a channel with this id already exists, Android keeps its importance as set by the user. A
     * different importance passed here does not change that existing channel.
     */
    @TargetApi(26)
    private static void createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);

    }
}
