/*
 * Receives JPush broadcasts and logs each intent's action and extras. A custom message is passed
 * to PushHandleUtil with source 2, and an opened notification starts IndexActivity with the
 * broadcast's extras. Registration, received-notification, rich-push and connection-change actions
 * are only logged.
 */
package com.brilelin.driver.app.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.brilelin.driver.ui.mainpage.index.IndexActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {
    private static final String Tag = "JIGUANG";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every exception in this method is caught and logged, so a failing branch does not
        // propagate out of the receiver.
        try {
            Bundle bundle = intent.getExtras();
            // The extras are printed before the action is checked; if the intent has no extras,
            // bundle is null, printBundle throws, and the catch below logs it so no branch runs.
            Log.e(Tag, "[MyJPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                Log.e(Tag, "[MyJPushReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Log.e("123456789", "[MyJPushReceiver] 接收到推送下来的自定义 消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                String data = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                // The source value 2 is set on the static helper first, then the payload is handed
                // over; data is null if the message extra is absent.
                PushHandleUtil.setMsgFrom(2);
                PushHandleUtil.handleMsg(context,data);

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.e(Tag, "[MyJPushReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                Log.e(Tag, "[MyJPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.e(Tag, "[MyJPushReceiver] 用户点击打开了通知");
                Intent i = new Intent(context, IndexActivity.class);
                // IndexActivity gets every extra from the broadcast, and NEW_TASK is needed
                // because the context here is not an Activity.
                i.putExtras(bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.e(Tag, "[MyJPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                Log.e(Tag, "[MyJPushReceiver]" + intent.getAction() + ",regId" + JPushInterface.getRegistrationID(context));
                // A missing connection extra reads as disconnected.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.e(Tag, "[MyJPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.e(Tag, "[MyJPushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(Tag, "[MyJPushReceiver] onReceive failed - " + intent.getAction(), e);

        }

    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Notification ids are read as ints and the connection flag as a boolean. The JSON extra
        // is expanded into one line per key, and every other key uses the generic get. For
        // example, an extra of {"a":"1","b":"2"} adds two lines, "[a - 1]" and "[b - 2]". An empty
        // extra is skipped with a log. Invalid JSON fails in the JSONObject constructor before
        // anything is appended for it.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.e(Tag, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(Tag, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
