/*
 * Picks a push channel at startup from the device brand returned by AppUtils.getDeviceBrand. For
 * the two listed brands nothing is registered here and only a log line is written. Every other
 * brand gets the GeTui PushManager initialized with DemoPushService and GeTuiIntentService
 * registered for its callbacks.
 */
package com.brilelin.driver.app.utils;

import android.content.Context;
import android.util.Log;

import com.brilelin.driver.app.service.DemoPushService;
import com.brilelin.driver.app.service.GeTuiIntentService;
import com.igexin.sdk.PushManager;

/**
 * 多通道推送初始化：华为/荣耀手机走华为推送，其他手机走个推（极光推送在 Application 中始终初始化）
 */
public class MultiPushUtils {

    private static final String TAG = "MultiPushUtils";

    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile MultiPushUtils instance;

    private MultiPushUtils() {
    }

    public static MultiPushUtils getInstance() {
        if (instance == null) {
            synchronized (MultiPushUtils.class) {
                if (instance == null) {
                    instance = new MultiPushUtils();
                }
            }
        }
        return instance;
    }

    public void initMultiPush(Context context) {
        // The push SDK is given the long-lived application context rather than the caller's
        // context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String brand = AppUtils.getDeviceBrand();
        // The match is exact and case-sensitive, so a brand reported as "Huawei" takes the GeTui
        // branch.
        if ("HUAWEI".equals(brand) || "HONOR".equals(brand)) {
            // 华为推送需要 Activity 才能连接 HMS，由 SplashActivity 调用 HMSAgent.connect 完成
            Log.i(TAG, "use Huawei push on " + brand);
        } else {
            // 个推：与 GeTuiInit 相同的注册（此处没有 Activity，不做权限申请）
            PushManager.getInstance().initialize(app, DemoPushService.class);
            PushManager.getInstance().registerPushIntentService(app, GeTuiIntentService.class);
        }
    }
}
