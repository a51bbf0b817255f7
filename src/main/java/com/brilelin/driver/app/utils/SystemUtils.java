/*
 * Reports whether the app is exempt from the platform's battery optimizations, and treats releases
 * before 6.0 as exempt because they have no such check.
 */
package com.brilelin.driver.app.utils;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

/**
 * 系统相关工具
 */
public class SystemUtils {

    /**
     * 是否已在系统电池优化白名单中（忽略电池优化）；6.0 以下没有该限制，视为在白名单
     */
    public static boolean isSystemWhiteList(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager service counts as not exempt.
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
