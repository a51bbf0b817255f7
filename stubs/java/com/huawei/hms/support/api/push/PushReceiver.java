/* Stand-in for the Huawei HMS push SDK's PushReceiver (not served by any registry): a plain
 * stand-in. It is the broadcast receiver base the app extends; a received intent is handed to the
 * callbacks the way the SDK does it:
 *   ACTION_REGISTRATION + EXTRA_DEVICE_TOKEN (String or UTF-8 byte[])  -> onToken(context, token, extras)
 *   ACTION_RECEIVE      + EXTRA_MSG_DATA (byte[] or String)            -> onPushMsg(context, bytes, extras)
 *   ACTION_PUSH_STATE   + EXTRA_PUSH_STATE (boolean)                   -> onPushState(context, state)
 *   ACTION_CLICK        + EXTRA_EVENT (an Event name; other extras,
 *                         e.g. "pushNotifyId", "pushMsg", form the bundle) -> onEvent(context, event, extras)
 * No Huawei push server exists here, so nothing arrives unless a test or tool sends such an intent. */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.Charset;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_PUSH_STATE = "com.huawei.intent.action.PUSH_STATE";
    public static final String ACTION_CLICK = "com.huawei.android.push.intent.CLICK";

    public static final String EXTRA_DEVICE_TOKEN = "device_token";
    public static final String EXTRA_MSG_DATA = "msg_data";
    public static final String EXTRA_PUSH_STATE = "push_state";
    public static final String EXTRA_EVENT = "event";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Notification events the SDK reports through onEvent. */
    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN,
        PLUGINRSP
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        String action = intent.getAction();
        if (ACTION_REGISTRATION.equals(action)) {
            Object token = extras.get(EXTRA_DEVICE_TOKEN);
            String text = token instanceof byte[] ? new String((byte[]) token, UTF8)
                    : token == null ? null : token.toString();
            onToken(context, text, extras);
        } else if (ACTION_RECEIVE.equals(action)) {
            Object data = extras.get(EXTRA_MSG_DATA);
            byte[] bytes = data instanceof byte[] ? (byte[]) data
                    : data == null ? new byte[0] : data.toString().getBytes(UTF8);
            onPushMsg(context, bytes, extras);
        } else if (ACTION_PUSH_STATE.equals(action)) {
            onPushState(context, extras.getBoolean(EXTRA_PUSH_STATE, false));
        } else if (ACTION_CLICK.equals(action)) {
            String name = extras.getString(EXTRA_EVENT);
            Event event = Event.NOTIFICATION_OPENED;
            if (name != null) {
                event = Event.valueOf(name);
            }
            onEvent(context, event, extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
