/*
 * Runs an Alipay SDK payment for a prepared order string and reports its status on the event bus.
 * aliPay starts a new thread in which PayTask.payV2 blocks until the payment flow returns. The
 * resultStatus, result and memo entries of the returned map are copied into static fields, and
 * resultStatus is then posted under the tag "alipay_result", where WaitPayActivity.result receives
 * it.
 */
package com.brilelin.driver.ui.task.driverpayorder.waitpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.simple.eventbus.EventBus;

public class AlipayUtils {
    private static String resultStatus;
    private static String result;
    private static String memo;
    /**
     * Status that WaitPayActivity.result treats as a completed payment.
     */
    public static final String PAY_SUCCESS = "9000";
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    public static void aliPay(Activity activity, final String info) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> map = alipay.payV2(info, true);
                for (String key : map.keySet()) {
                    if (TextUtils.equals(key, "resultStatus")) {

                        resultStatus = map.get(key);
                    } else if (TextUtils.equals(key, "result")) {

                        result = map.get(key);
                    } else if (TextUtils.equals(key, "memo")) {

                        memo = map.get(key);
                    }
                }
                // Only resultStatus is posted; result and memo stay in the static fields.
                EventBus.getDefault().post(resultStatus, "alipay_result");
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
