/*
 * Runs delayed Runnables on the main thread through a Handler bound to the main Looper, so callers
 * on any thread can post to it.
 */
package com.brilelin.driver.app.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程延时任务 Handler（不绑定任何界面，不持有 Activity 引用）
 */
public class WeakHandler {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        // Returns false when the Runnable could not be queued, for example when the looper is
        // quitting.
        return handler.postDelayed(runnable, delayMillis);
    }
}
