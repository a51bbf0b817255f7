/*
 * Receives callbacks from the push SDK and turns pass-through messages into speech, in-app events,
 * a dialog screen and system notifications. Each payload is parsed into a TransparentMessageEntity
 * and may be spoken aloud. It then goes first to dialogEventLogic, which posts EventBus events or
 * opens DialogActivity depending on its type. Next it goes to messageLogic, which gives the known
 * types a title and passes them to liveLogic to build and post a notification. The goTask field is
 * shared by messageLogic and liveLogic, and the static Cache.PUSH_ID counter numbers the
 * notifications. The client id and offline state are passed on through DataHelper and EventBus.
 */
package com.brilelin.driver.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.LogUtils;
import com.brilelin.driver.app.utils.UserInfoUtils;
import com.brilelin.driver.common.Cache;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.ui.mainpage.SplashActivity;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.umeng.analytics.MobclickAgent;

import org.simple.eventbus.EventBus;

/**
 * 继承 GTIntentService 接收来自个推的消息
 * onReceiveMessageData 处理透传消息
 * onReceiveClientId 接收 cid
 * onReceiveOnlineState cid 离线上线通知
 * onReceiveCommandResult 各种事件处理回执
 */
public class GeTuiIntentService extends GTIntentService {

    /**
     * Starts as true and is cleared only by a type 1090 message; once it is false, every later
     * notification from this service instance opens IndexActivity without the message attached.
     */
    private boolean goTask = true;

    public GeTuiIntentService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        String cord = UserInfoUtils.getInstance().getInfo(getApplication()).getCode();
        if (!TextUtils.isEmpty(cord)) {
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //接收透传数据消息
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // 透传数据
        byte[] payload = msg.getPayload();
        if (payload != null) {
            // No charset is passed, so the bytes are decoded with the platform default charset.
            String data = new String(payload);
            Log.e("GTIntentService", "onReceiveMessageData: " + data);

            LogUtils.getInstance().e("GTIntentService", "onReceiveData ->GETUI data = " + data);

            Gson gson = new Gson();
            // Gson returns null for an empty or whitespace-only payload, and the null check below
            // handles that case.
            TransparentMessageEntity transparentMessageEntity = gson.fromJson(data, TransparentMessageEntity.class);

            if (transparentMessageEntity != null) {
                // The try stops a failure in speech from skipping the dialog and notification
                // handling below.
                try {
                    if (!TextUtils.isEmpty(transparentMessageEntity.getMessage())) {
                        // Speech defaults to on and stays off only when "voiceFunction" has been
                        // stored as false.
                        Boolean voiceFunction = DataHelper.getInstance().getBooleanSF("voiceFunction", true);
                        if (voiceFunction) {
                            IronAirApplication.getInstance().startSpeaking(transparentMessageEntity.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // One type can be handled by both methods: 1010 opens DialogActivity and also
                // posts a notification, while 1600 only posts refresh events.
                dialogEventLogic(context, transparentMessageEntity);
                messageLogic(context, transparentMessageEntity);
            }
        }
    }


    //接收 cid
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        //用来标识当前设备的唯一标识
        DataHelper.getInstance().SetStringSF("allocationInfo", "client_id", clientid);
    }


    //cid 离线上线通知
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        if (!online) {
            // Only going offline is reported, as the value true under the "push_online" tag;
            // coming back online posts nothing.
            EventBus.getDefault().post(true, "push_online");
        }
    }


    //各种事件处理回执
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context mContext, GTNotificationMessage mGTNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context mContext, GTNotificationMessage mGTNotificationMessage) {

    }

    private void dialogEventLogic(Context context, TransparentMessageEntity transparentMessageEntity_) {

        // Types that appear in neither group of cases are ignored here.
        switch (transparentMessageEntity_.getType()) {


            case 1000:
            case 1010:
            case 1090:
            case 1200:
            case 1210:
            case 1260:
            case 1270:
            case 1280:
            case 1290:
            case 1300:
                // Subscribers to "super_dialog" receive the entity before DialogActivity is
                // launched with the same entity in its "data" extra.
                EventBus.getDefault().post(transparentMessageEntity_, "super_dialog");
                Intent intent = new Intent(context, DialogActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
                // context such as this service.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("data", transparentMessageEntity_);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed launch is reported to the analytics SDK, and the message handling
                    // carries on.
                    MobclickAgent.reportError(IronAirApplication.getInstance(), e);
                }
                break;

            case 1040:
            case 1050:
            case 1070:
            case 1600:
                // Both refresh tags receive the same entity object.
                EventBus.getDefault().post(transparentMessageEntity_, "task_refresh_getui");
                EventBus.getDefault().post(transparentMessageEntity_, "task_list_refresh_getui");
                break;

        }
    }

    private void messageLogic(Context context, TransparentMessageEntity transparentMessageEntity) {

        // Each listed type gets a fixed title before liveLogic posts the notification; 1000, 1260,
        // 1270, 1280 and 1600 post no notification, and unlisted types are dropped.
        switch (transparentMessageEntity.getType()) {

            case 1010:
                transparentMessageEntity.setTitle("排班接收");
                liveLogic(context, transparentMessageEntity);

                break;
            case 1200:
                transparentMessageEntity.setTitle("排班接收");
                liveLogic(context, transparentMessageEntity);
                break;

            case 1020:
            case 1050:
                transparentMessageEntity.setTitle("添加乘客");
                liveLogic(context, transparentMessageEntity);
                break;

            case 1040:
                transparentMessageEntity.setTitle("行程取消");
                liveLogic(context, transparentMessageEntity);
                break;

            case 1070:
                transparentMessageEntity.setTitle("删除乘客");
                liveLogic(context, transparentMessageEntity);
                break;

            case 1090:
                // goTask is cleared before liveLogic runs, so the notification for this 1090
                // message already takes the branch without the message extra.
                goTask = false;
                transparentMessageEntity.setTitle("取消重排");
                liveLogic(context, transparentMessageEntity);
                break;

            case 1100:
                transparentMessageEntity.setTitle("超时未发车");
                liveLogic(context, transparentMessageEntity);
                break;


            case 1210:
                transparentMessageEntity.setTitle("订单取消");
                liveLogic(context, transparentMessageEntity);
                break;

            case 1250:
                transparentMessageEntity.setTitle("发车提醒");
                liveLogic(context, transparentMessageEntity);
                break;

            case 1300:
                transparentMessageEntity.setTitle("系统派单");
                liveLogic(context, transparentMessageEntity);
                break;

            case 1290:
                transparentMessageEntity.setTitle("乘客修改上车时间");
                liveLogic(context, transparentMessageEntity);
                break;

        }
    }

    private void liveLogic(Context context, TransparentMessageEntity transparentMessageEntity) {

        PendingIntent resultPendingIntent = null;
        // The counter is incremented before use, so each notification gets a new id for notify
        // and, on the goTask branches, a new request code; two messages in a row get ids n+1 and
        // n+2, and both stay on screen.
        Cache.PUSH_ID++;
        // Only a driver state of 2.0 sends taps to IndexActivity; any other state opens
        // SplashActivity with no message.
        if (AppUtils.getInstance().getDriverState() == 2.0) {

            if (goTask) {

                // When the app is in the background and Cache.LIVEING is 0, a tap opens a
                // two-activity stack, with SplashActivity below IndexActivity and the message
                // carried on the top one.
                if (!AppUtils.isAppForeground() && Cache.LIVEING == 0) {

                    Intent activityIntent = new Intent(context, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Intent activityIntent2 = new Intent(context, IndexActivity.class);
                    activityIntent2.putExtra("getuiMessage", transparentMessageEntity);
                    Intent[] intents = {activityIntent, activityIntent2};
                    // Each notification uses its own request code, so FLAG_CANCEL_CURRENT does not
                    // cancel the pending intents of older notifications.
                    resultPendingIntent = PendingIntent.getActivities(context, Cache.PUSH_ID, intents, PendingIntent.FLAG_CANCEL_CURRENT);

                } else {
                    Intent activityIntent = new Intent(context, IndexActivity.class);
                    activityIntent.addFlags(335544320);
                    activityIntent.putExtra("getuiMessage", transparentMessageEntity);

                    resultPendingIntent = PendingIntent.getActivity(context, Cache.PUSH_ID, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                }
            } else {
                Intent activityIntent = new Intent(context, IndexActivity.class);
                activityIntent.addFlags(335544320);
                // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent that
                // has code 0 and an equal intent, so a newer notification from these branches
                // takes over the tap intent of an older one.
                resultPendingIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            }

        } else {

            Intent activityIntent = new Intent(context, SplashActivity.class).addFlags(335544320);
            resultPendingIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }


        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26; creating the channel on every call is
        // allowed, because a repeat with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "9898";
            String name = "示例出行司机端";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mNotifyMgr.createNotificationChannel(mChannel);
            mBuilder.setChannelId(id);
        }
        // Auto-cancel removes the notification when it is tapped, and the message text fills both
        // the ticker and the body.
        mBuilder.setSmallIcon(R.mipmap.ic_logo_driver)
                .setTicker(transparentMessageEntity.getMessage())
                .setContentTitle(transparentMessageEntity.getTitle())
                .setContentText(transparentMessageEntity.getMessage())
                .setContentIntent(resultPendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .getNotification();
        // Builds the notification and issues it.
        mNotifyMgr.notify(Cache.PUSH_ID, mBuilder.build());
    }

}
