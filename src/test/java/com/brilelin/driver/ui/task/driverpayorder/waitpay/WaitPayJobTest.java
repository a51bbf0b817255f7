/*
 * Drives the screen where the driver pays for B1002. Each pay button sends a Driver pay request
 * and shows the platform's answer, and result codes posted on alipay_result map to their messages.
 * WeChat answers go through the WeChat SDK to the app's callback activity. Only a success closes
 * the screen, about 2 s later, after kill_pay and task_refresh are posted for PO1001. The main
 * looper is advanced by hand to time this. Before each test the server and static state are reset,
 * a login is stored and a fresh recorder is registered.
 */
package com.brilelin.driver.ui.task.driverpayorder.waitpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.brilelin.driver.R;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.driverpayorder.PaySupport;
import com.brilelin.driver.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver pays the fare through WeChat or Alipay on the passenger's behalf. */
@RunWith(RobolectricTestRunner.class)
public class WaitPayJobTest {

    private final PaySupport.Posts posts = new PaySupport.Posts();

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        AppDriver.storeLogin();
        EventBus.getDefault().register(posts);
    }

    private static WaitPayActivity open() {
        return Robolectric.buildActivity(WaitPayActivity.class, PaySupport.intent(WaitPayActivity.class, "B1002")).setup().get();
    }

    private static JsonObject lastPayQuery() {
        List<JsonObject> l = StandIn.requestsTo(PaySupport.PAY);
        // This returns the newest pay request, so it is called only after a pay button was
        // clicked.
        return l.get(l.size() - 1).getAsJsonObject("query");
    }

    private static boolean shows(WaitPayActivity screen, int text) {
        // The text is compared with the resource string, so the check follows the app's own texts.
        return AppDriver.visibleTexts(screen).contains(screen.getString(text));
    }

    @Test
    public void alipayAnswersUnpaidAndItsMessageShows() {
        WaitPayActivity screen = open();
        // The booking's order number and unpaid amount appear as soon as the screen opens.
        assertTrue(AppDriver.visibleTexts(screen).contains("DD202406150012"));
        assertTrue(AppDriver.visibleTexts(screen).contains("45.00"));
        AppDriver.click(screen.findViewById(R.id.ivi_ali_pay));
        // Here Alipay answers with the 6001 message; the screen stays open and posts nothing.
        AppDriver.waitUntil("Alipay's answer", () -> shows(screen, R.string.resultcode_alipay_ERROR_6001));
        assertEquals("AliPay", lastPayQuery().get("payMethod").getAsString());
        assertEquals("Driver", lastPayQuery().get("payWay").getAsString());
        assertFalse(screen.isFinishing());
        assertTrue(posts.killPay.isEmpty());
    }

    @Test
    public void weChatIsNotInstalledSoThePaymentFails() {
        WaitPayActivity screen = open();
        AppDriver.click(screen.findViewById(R.id.ivi_we_chat));
        // WeChat is not installed under the test, so the request ends in the failure message.
        AppDriver.waitUntil("the failure", () -> shows(screen, R.string.travel_payment_lose));
        assertEquals("WeChat", lastPayQuery().get("payMethod").getAsString());
        assertEquals("Driver", lastPayQuery().get("payWay").getAsString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void eachResultShowsItsMessageAndOnlyAPaidOneCloses() {
        WaitPayActivity screen = open();
        EventBus bus = EventBus.getDefault();
        // Posting a code on alipay_result is how Alipay's answer reaches the screen.
        bus.post("8000", "alipay_result");
        AppDriver.waitUntil("resultcode_alipay_ERROR_8000", () -> shows(screen, R.string.resultcode_alipay_ERROR_8000));
        bus.post("4000", "alipay_result");
        AppDriver.waitUntil("resultcode_alipay_ERROR_4000", () -> shows(screen, R.string.resultcode_alipay_ERROR_4000));
        bus.post("5000", "alipay_result");
        // 5000 shows the 6002 message.
        AppDriver.waitUntil("resultcode_alipay_ERROR_6002", () -> shows(screen, R.string.resultcode_alipay_ERROR_6002));
        // Three seconds pass to show that no failure result closes the screen later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(screen.isFinishing());

        // only a test can have a payment succeed: the screen closes 2 s later and tells the others
        bus.post("9000", "alipay_result");
        // At 1900 ms the screen is still open; 200 ms more, 2100 ms in all, passes the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(screen.isFinishing());
        assertTrue(posts.killPay.contains("PO1001") && posts.taskRefresh.contains("PO1001"));
    }

    /** WeChat's answer to a payment, as WeChat hands it to the app's callback activity. */
    private static WXPayEntryActivity weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        // The PayResp with its errCode is packed into a Bundle, with the token key the SDK's
        // message carries.
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = answer;
        args.launchMode = 1; // a plain startActivity, not the PendingIntent used on API 29+
        // send starts the intent to the callback activity and returns true.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent = AppDriver.nextStartedActivity(WXPayEntryActivity.class);
        // The started intent builds a real callback activity, which handles the answer and
        // finishes itself.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        assertTrue(callback.isFinishing());
        return callback;
    }

    /** The screen's message appears on the activity in front, the callback WeChat opened. */
    private static boolean inFront(WXPayEntryActivity callback, int text) {
        // The callback's own visible texts are checked, because it is the activity in front of the
        // payment screen.
        return AppDriver.visibleTexts(callback).contains(callback.getString(text));
    }

    @Test
    public void weChatsAnswerThroughTheCallbackTellsCancelAndFailureAndAPaymentCloses() {
        WaitPayActivity screen = open();
        WXPayEntryActivity cancelled = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        // A user cancel shows travel_payment_cancel, and ERR_COMM shows travel_payment_lose;
        // neither closes the screen.
        AppDriver.waitUntil("travel_payment_cancel", () -> inFront(cancelled, R.string.travel_payment_cancel));
        WXPayEntryActivity failed = weChatAnswers(BaseResp.ErrCode.ERR_COMM);
        AppDriver.waitUntil("travel_payment_lose", () -> inFront(failed, R.string.travel_payment_lose));
        assertFalse(screen.isFinishing());

        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        // ERR_OK closes the screen after the same delay as an Alipay success, and 2100 ms covers
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(screen.isFinishing());
        assertTrue(posts.killPay.contains("PO1001") && posts.taskRefresh.contains("PO1001"));
    }
}
