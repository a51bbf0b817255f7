/* Stand-in for Tencent X5 (TBS) SDK's QbSdk (the served tbssdk jar asks its servers whether to
 * download a browser core when initX5Environment runs, and is left out of the build): a plain
 * stand-in. No X5 core exists or is fetched; every X5 WebView is the system WebView. So
 * initX5Environment tells the callback, on the main looper, that core initialisation finished and
 * that the X5 view is not available (onViewInitFinished(false)), which is what the SDK reports when
 * it falls back to the system WebView. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QbSdk {
    private static volatile boolean sysWebViewForced;
    private static volatile boolean downloadWithoutWifi;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private QbSdk() {
    }

    public static void forceSysWebView() {
        sysWebViewForced = true;
    }

    public static boolean getIsSysWebViewForcedByOuter() {
        return sysWebViewForced;
    }

    /** Kept only; nothing is ever downloaded. */
    public static void setDownloadWithoutWifi(boolean allowed) {
        downloadWithoutWifi = allowed;
    }

    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }
}
