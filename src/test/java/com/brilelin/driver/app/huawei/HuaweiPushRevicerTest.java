/*
 * Sends broadcasts shaped like the HMS SDK's to the app's own package and reads what the receiver
 * did. The effects checked are speech, the DialogActivity start, notifications in the shadow
 * NotificationManager, the token in shared preferences, and the removal of a tapped notification.
 * Before each test the static state and earlier pushes are cleared and a login is stored, so
 * message handling runs for a logged-in driver. Notification ids are read in posting order: the
 * first posted message gets 1, the next that posts one gets 2.
 */
package com.brilelin.driver.app.huawei;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.Pushes;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.huawei.hms.support.api.push.PushReceiver;
import com.iflytek.cloud.SpeechSynthesizer;
import com.jess.arms.utils.DataHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Huawei push broadcasts reach the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPushRevicerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        AppDriver.forgetStaticState();
        Pushes.forget();
        AppDriver.storeLogin();
    }

    /** A broadcast as the HMS SDK sends it to the app. */
    private void hms(String action, String extra, Object value) {
        // setPackage keeps the broadcast to this app's own receivers.
        Intent i = new Intent(action).setPackage(app.getPackageName());
        // The extra's type follows the value: bytes for message data, an Integer for the clicked
        // notification id, a String for the token.
        if (value instanceof byte[]) i.putExtra(extra, (byte[]) value);
        else if (value instanceof Integer) i.putExtra(extra, (Integer) value);
        else i.putExtra(extra, (String) value);
        app.sendBroadcast(i);
        // Runs the receiver and anything it posted to the main thread before the asserts look at
        // the results.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aPassThroughMessageIsSpokenOpensItsDialogAndNotifies() {
        // Driver state 2, set the same way in the other push tests, makes the notification's tap
        // open the main screen rather than the splash.
        AppUtils.getInstance().setDriverState(2);
        hms(PushReceiver.ACTION_RECEIVE, PushReceiver.EXTRA_MSG_DATA, Pushes.message(1210, "PO2001", "乘客取消了订单").getBytes(StandardCharsets.UTF_8));
        // Speech finishes off the main thread, so it is polled for instead of asserted at once.
        AppDriver.waitUntil("the speech", () -> !SpeechSynthesizer.getSpokenTexts().isEmpty());
        assertEquals(Arrays.asList("乘客取消了订单"), SpeechSynthesizer.getSpokenTexts());
        Intent dialog = AppDriver.nextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The dialog receives the parsed message as a Serializable under the key data.
        assertEquals(1210, ((TransparentMessageEntity) dialog.getSerializableExtra("data")).getType());
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals("订单取消", shadowOf(n).getContentTitle().toString());
        assertEquals(IndexActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntents()[1].getComponent().getClassName());

        // a sign-on elsewhere only opens its dialog
        hms(PushReceiver.ACTION_RECEIVE, PushReceiver.EXTRA_MSG_DATA, Pushes.message(1000, "", "账号在其他设备登录").getBytes(StandardCharsets.UTF_8));
        assertEquals(1000, ((TransparentMessageEntity) AppDriver.nextStartedActivity().getSerializableExtra("data")).getType());
        // The type 1000 message posts no notification, so id 2 is still free here.
        assertNull(shadowOf(nm).getNotification(2));
        // a second order's notification leaves the first one's tap working
        hms(PushReceiver.ACTION_RECEIVE, PushReceiver.EXTRA_MSG_DATA, Pushes.message(1210, "PO2002", "乘客取消了订单").getBytes(StandardCharsets.UTF_8));
        // The second order's notification takes id 2, the next unused one.
        assertEquals("订单取消", shadowOf(shadowOf(nm).getNotification(2)).getContentTitle().toString());
        // Each notification keeps its own PendingIntent; posting the second must not cancel the
        // first's.
        assertFalse(shadowOf(n.contentIntent).isCanceled());
    }

    @Test
    public void theTokenIsKeptAndOpeningANotificationClearsIt() {
        hms(PushReceiver.ACTION_REGISTRATION, PushReceiver.EXTRA_DEVICE_TOKEN, "hms-token-1");
        // The token is stored under huawei_token in the preferences file named by the library's
        // DataHelper.SP_NAME.
        assertEquals("hms-token-1", app.getSharedPreferences(DataHelper.SP_NAME, Context.MODE_PRIVATE).getString("huawei_token", null));
        // A notification posted directly under id 5, so the click broadcast has one to clear.
        nm.notify(5, new Notification());
        // The click carries the notification id as an int under pushNotifyId, and that
        // notification is expected to be gone afterwards.
        hms(PushReceiver.ACTION_CLICK, "pushNotifyId", 5);
        assertNull(shadowOf(nm).getNotification(5));
    }
}
