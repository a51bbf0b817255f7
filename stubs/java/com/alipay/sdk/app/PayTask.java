/* Stand-in for the Alipay SDK's PayTask (not served by any registry): a plain stand-in. No payment
 * can be made here, so payV2 always answers as the SDK does when the user leaves the payment
 * unpaid: resultStatus "6001" (cancelled by the user), an empty result and a memo. Never success. */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String RESULT_STATUS_CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like the SDK (callers run it off the main thread) and answers "unpaid". */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Log.i("PayTask", "payV2 (stand-in, unpaid): " + orderInfo);
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", RESULT_STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
