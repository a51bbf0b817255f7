/* Plain stand-in for the Huawei HMS agent (the HMS push host is not rebuilt here): connect and
 * Push.getToken only report success (result code 0) to their handlers on the main thread; no token
 * is fetched and nothing reaches a Huawei service. */
package com.brilelin.driver;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brilelin.driver.common.handler.ConnectHandler;
import com.brilelin.driver.push.handler.GetTokenHandler;

public final class HMSAgent {

    /** 结果码：成功 */
    public static final int SUCCESS = 0;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HMSAgent() {
    }

    /**
     * 连接 HMS，结果通过 handler 回调（0 = 成功）
     */
    public static void connect(Activity activity, final ConnectHandler handler) {
        if (handler == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(SUCCESS);
            }
        });
    }

    public static final class Push {

        private Push() {
        }

        /**
         * 申请 push token，结果通过 handler 回调（0 = 成功）
         */
        public static void getToken(final GetTokenHandler handler) {
            if (handler == null) {
                return;
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(SUCCESS);
                }
            });
        }
    }
}
