/* Stand-in for the Umeng analytics SDK (not served by any registry): a plain stand-in. Error
 * reports are only written to the log; nothing is sent anywhere. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void reportError(Context context, Throwable error) {
        Log.e(TAG, "reportError", error);
    }

    public static void reportError(Context context, String error) {
        Log.e(TAG, "reportError: " + error);
    }
}
