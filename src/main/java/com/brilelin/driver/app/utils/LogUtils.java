/*
 * Sends log messages to android.util.Log only while the static isDebug flag is true. The flag
 * starts false, so nothing is written until setDebug(true) is called. One-argument methods log
 * under the fixed TAG, and two-argument overloads take the caller's tag.
 */
package com.brilelin.driver.app.utils;

import android.util.Log;

import com.jess.arms.integration.AppManager;

public class LogUtils {

    private static boolean isDebug = false;//发布时，请修改为false，防止输出日志
    private static volatile LogUtils logUtils = null;
    private static final String TAG = "ty-upya";

    private LogUtils() {
    }

    /**
     * Double-checked creation, locking on AppManager.class. The volatile field and the second null
     * check inside the lock keep it to one instance even when several threads call at once.
     */
    public static LogUtils getInstance() {
        if (logUtils == null) {
            synchronized (AppManager.class) {
                if (logUtils == null) {
                    logUtils = new LogUtils();
                    return logUtils;
                }
            }
        }
        return logUtils;
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * The flag is static, so this switches logging for every caller, including the static
     * e(String).
     */
    public void setDebug(boolean isDebug) {
        LogUtils.isDebug = isDebug;
    }

    public String getTag() {
        return TAG;
    }

    public void v(String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    public void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public void w(String msg) {
        if (isDebug) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public void v(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public void d(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public void w(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public void e(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

}
