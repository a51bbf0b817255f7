/*
 * Handles Huawei push callbacks. It stores the push token, and it decodes each transparent message
 * from UTF-8 JSON into a TransparentMessageEntity. From the message type it may speak the text
 * aloud, post EventBus events, open DialogActivity and post a system notification. The
 * notification's click target depends on the driver state, the foreground state, Cache.LIVEING and
 * the instance flag goTask. Notification-click and connection-state events are passed as
 * ACTION_UPDATEUI intents to every IPushCallback in the static list, under CALLBACK_LOCK.
 * Cache.PUSH_ID is shared state: it is incremented for each notification and used as both its id
 * and its PendingIntent request code.
 */
package com.brilelin.driver.app.huawei;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hms.support.api.push.PushReceiver;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.common.Cache;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.ui.mainpage.SplashActivity;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.jess.arms.utils.DataHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 接受华为推送的实现
 */
public class HuaweiPushRevicer extends PushReceiver {
    public static final String TAG = "HuaweiPushRevicer";
    public static final String ACTION_UPDATEUI = "action.updateUI";
    public static final String ACTION_TOKEN = "action.updateToken";
    /**
     * Static, so every receiver instance shares one list; callBack reads it only while holding
     * CALLBACK_LOCK.
     */
    private static List<IPushCallback> pushCallbacks = new ArrayList<IPushCallback>();
    private static final Object CALLBACK_LOCK = new Object();
    /**
     * Starts true; messageLogic sets it false for type 1090 before calling liveLogic, and nothing
     * shown sets it back, so later notifications from this instance also take the IndexActivity
     * path that carries no message.
     */
    private boolean goTask = true;

    @Override
    public void onToken(Context context, String tokenIn, Bundle bundle) {
        // The token is kept in shared preferences under "huawei_token" so other code can read it
        // after this callback returns.
        DataHelper.setStringSF(context, "huawei_token", tokenIn);
        Log.e("tokenin=", tokenIn);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        String value = null;
        try {
            // Only the checked UnsupportedEncodingException is caught here; a payload that is not
            // valid JSON makes fromJson throw an unchecked exception that leaves this method.
            value = new String(bytes, "UTF-8");
            String desc = new String(value);
            Gson gson = new Gson();
            TransparentMessageEntity body = gson.fromJson(desc, TransparentMessageEntity.class);
            // Speech needs a non-empty message and the "voiceFunction" preference, which counts as
            // on when it has never been set.
            if (body != null && !TextUtils.isEmpty(body.getMessage())) {
                if (com.brilelin.driver.app.utils.DataHelper.getInstance().getBooleanSF("voiceFunction", true)) {
                    IronAirApplication.getInstance().startSpeaking(body.getMessage());
                }
            }
            if (body != null) {
                //弹框事件
                dialogEventLogic(context, body);
                // The dialog and event step runs before the notification step, and both run for
                // the same body, so a type such as 1210 both opens DialogActivity and posts a
                // notification.
                messageLogic(context, body);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //消息内容为UTF8编码的字符串，需开发者自行解析
        Log.e(TAG, "收到PUSH透传消息,消息内容为:" + value);

        // Returns false for every message that is handled without an exception.
        return false;
    }

    /**
     * 通知栏消息项的事件
     *
     * @param context 上下文
     * @param event   事件类型
     * @param bundle  消息内容、扩展信息等描述信息
     */
    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        // A value of 0 means no notification id; it is also the default when "pushNotifyId" is
        // absent, so nothing is cancelled.
        int notifyId = 0;
        //判定如果是通知栏消息打开或按钮点击事件
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            notifyId = bundle.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notifyMgr.cancel(notifyId);
            }

        }
        //消息内容
        String dt = bundle.getString("pushMsg");
        intent.putExtra("log", "Received event,notifyId:" + notifyId + " msg:" + dt);
        // Listeners only receive a readable "log" string with the id and the raw "pushMsg" text,
        // not the bundle itself.
        callBack(intent);
        super.onEvent(context, event, bundle);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.putExtra("log", "The Push connection status is:" + pushState);
        callBack(intent);

    }

    /**
     * 接口回调
     */
    private static void callBack(Intent intent) {
        synchronized (CALLBACK_LOCK) {
            for (IPushCallback callback : pushCallbacks) {
                if (callback != null) callback.onReceive(intent);
            }
        }
    }

    /**
     * Types 1000 and 1010–1300 post "super_dialog" and open DialogActivity with the body as
     * "data". Types 1040, 1050, 1070 and 1600 post two refresh events. Any other type does nothing
     * here.
     */
    private void dialogEventLogic(Context context, TransparentMessageEntity body) {
        switch (body.getType()) {
            case 1000:
                EventBus.getDefault().post(body, "super_dialog");
                Intent i4 = new Intent(context, DialogActivity.class);
                // A receiver context is not an Activity, so startActivity needs
                // FLAG_ACTIVITY_NEW_TASK.
                i4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i4.putExtra("data", body);
                try {
                    context.startActivity(i4);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed launch is reported to analytics instead of being thrown, so
                    // messageLogic still runs afterwards.
                    MobclickAgent.reportError(IronAirApplication.getInstance(), e);
                }
                break;
            case 1010:
            case 1090:
            case 1200:
            case 1210:
            case 1260:
            case 1270:
            case 1280:
            case 1290:
            case 1300:
                EventBus.getDefault().post(body, "super_dialog");
                Intent i = new Intent(context, DialogActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("data", body);
                try {
                    context.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(IronAirApplication.getInstance(), e);
                }
                break;
            case 1040:
            case 1050:
            case 1070:
            case 1600:
                EventBus.getDefault().post(body, "task_refresh_getui");
                EventBus.getDefault().post(body, "task_list_refresh_getui");
                break;

        }
    }


    /**
     * Sets a Chinese title by type and then posts the notification. Types 1000, 1260–1280 and 1600
     * get no notification. Types 1020, 1100 and 1250 get a notification but no dialog.
     */
    private void messageLogic(Context context, TransparentMessageEntity body) {
        switch (body.getType()) {
            case 1010:
            case 1200:
                body.setTitle("排班接收");
                liveLogic(context, body);
                break;
            //订单取消
            case 1210:
                body.setTitle("订单取消");
                liveLogic(context, body);
                break;
            //乘客修改上车时间
            case 1290:
                body.setTitle("乘客修改上车时间");
                liveLogic(context, body);
                break;
            case 1020:
            case 1050:
                body.setTitle("添加乘客");
                liveLogic(context, body);
                break;
            //行程取消
            case 1040:
                body.setTitle("行程取消");
                liveLogic(context, body);
                break;
            //删除乘客
            case 1070:
                body.setTitle("删除乘客");
                liveLogic(context, body);
                break;
            case 1090:
                goTask = false;
                body.setTitle("取消重排");
                liveLogic(context, body);
                break;
            case 1300:
                body.setTitle("系统派单");
                liveLogic(context, body);
                break;
            //超时未发车
            case 1100:
                body.setTitle("超时未发车");
                liveLogic(context, body);
                break;

            case 1250:
                body.setTitle("发车提醒");
                liveLogic(context, body);
                break;

            default:
                break;
        }
    }

    private void liveLogic(Context context, TransparentMessageEntity body) {
        // Incremented before use, so each notification gets a fresh id. For example, PUSH_ID 5
        // becomes 6, and 6 is both the request code and the notify id, so earlier notifications
        // are not replaced.
        Cache.PUSH_ID++;
        Intent i;
        PendingIntent pendingIntent;
        // Only driver state 2 routes into IndexActivity; any other state opens SplashActivity
        // without the message.
        if (AppUtils.getInstance().getDriverState() == 2) {
            if (goTask) {
                // When the app is in the background and Cache.LIVEING is 0, a two-activity stack
                // is built: SplashActivity first, then IndexActivity on top carrying the message
                // as "getuiMessage".
                if (!AppUtils.isAppForeground() && Cache.LIVEING == 0) {
                    i = new Intent(context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Intent i2 = new Intent(context, IndexActivity.class);
                    i2.putExtra("getuiMessage", body);
                    Intent[] intent = new Intent[]{i, i2};
                    // Each notification uses its own request code, so FLAG_CANCEL_CURRENT does not
                    // cancel the pending intents of older notifications.
                    pendingIntent = PendingIntent.getActivities(context, Cache.PUSH_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                } else {
                    i = new Intent(context, IndexActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("getuiMessage", body);
                    pendingIntent = PendingIntent.getActivity(context, Cache.PUSH_ID, i, PendingIntent.FLAG_CANCEL_CURRENT);
                }
            } else {
                i = new Intent(context, IndexActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 0 means these notifications share one PendingIntent, and
                // FLAG_CANCEL_CURRENT replaces it, so older notifications on this path open the
                // newest intent.
                pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
            }
        } else {
            i = new Intent(context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; creating channel "9898" again with the
        // same id does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "9898";
            String CHANNEL_ONE_NAME = "示例出行司机端";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyMgr.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(CHANNEL_ONE_ID);
        }
        mBuilder.setSmallIcon(R.mipmap.ic_logo_driver)
                .setTicker(body.getMessage()) //第一次提示消息的时候显示在通知栏上
                .setContentTitle(body.getTitle())
                .setContentText(body.getMessage()) //消息内容
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true); //设置这个标志当用户单击面板就可以让通知将自动取消

        Notification notification = mBuilder.getNotification();
        // Posting under PUSH_ID keeps one notification per message, and setAutoCancel removes it
        // when it is tapped.
        mNotifyMgr.notify(Cache.PUSH_ID, mBuilder.build());
    }

    public interface IPushCallback {
        void onReceive(Intent intent);
    }
}
