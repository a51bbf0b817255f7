package com.brilelin.driver.app.jpush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.Pushes;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.brilelin.driver.ui.mainpage.ordertransfer.OrderTransferActivity;
import com.brilelin.driver.ui.task.basespecialbusiness.BaseSpecialBusinessActivity;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JPush hands its broadcasts to the app's receiver. */
@RunWith(RobolectricTestRunner.class)
public class MyJPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        Pushes.forget();
        AppDriver.storeLogin();
    }

    /** A broadcast as the JPush SDK sends it to the app. */
    private void jpush(String action, String extra, String value) {
        // The app's package name is given both as the category and as the target package, the same
        // form in both tests.
        Intent i = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        // A null extra name sends the action with no extra.
        if (extra != null) i.putExtra(extra, value);
        app.sendBroadcast(i);
        // Lets the receiver's main-thread work finish before anything is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aCustomMessageIsSpokenOpensItsDialogAndItsNotificationOpensTheOrder() {
        // State 2 makes the tap open the main screen with the order above it; the other push tests
        // show other states leading elsewhere.
        AppUtils.getInstance().setDriverState(2);
        jpush(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, Pushes.message(1400, "PO2002", "您有新的即时单"));
        AppDriver.waitUntil("the spoken text", () -> SpeechSynthesizer.getSpokenTexts().contains("您有新的即时单"));
        Intent dialog = AppDriver.nextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(1400, ((TransparentMessageEntity) dialog.getSerializableExtra("data")).getType());

        // The message's notification is the first one posted, so it has id 1.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("即时单", shadowOf(n).getContentTitle().toString());
        // no screen of the app is open: the tap opens the main screen with the order above it
        Intent[] tap = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(IndexActivity.class.getName(), tap[0].getComponent().getClassName());
        assertEquals(OrderTransferActivity.class.getName(), tap[1].getComponent().getClassName());
        // Starting OrderTransferActivity with the tap's own intent stands in for the user tapping
        // the notification.
        Robolectric.buildActivity(OrderTransferActivity.class, tap[1]).setup();
        // Each poll consumes one started activity and keeps polling until one is
        // BaseSpecialBusinessActivity carrying a Trips for PO2002 under Data, so other starts
        // before it are skipped.
        AppDriver.waitUntil("the order", () -> {
            Intent i = AppDriver.nextStartedActivity();
            return i != null && BaseSpecialBusinessActivity.class.getName().equals(i.getComponent().getClassName())
                    && "PO2002".equals(((Trips) i.getSerializableExtra("Data")).getPOID());
        });
    }

    @Test
    public void anOpenedNotificationOpensTheMainScreenWithItsExtras() {
        Intent i = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        // The extra JSON is expected to reach IndexActivity as the same string, unparsed.
        i.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7).putExtra(JPushInterface.EXTRA_EXTRA, "{\"POID\":\"PO2001\"}");
        app.sendBroadcast(i);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent index = AppDriver.nextStartedActivity();
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        assertEquals(7, index.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0));
        assertEquals("{\"POID\":\"PO2001\"}", index.getStringExtra(JPushInterface.EXTRA_EXTRA));
        // The flags must be exactly these two: CLEAR_TOP brings an existing main screen forward,
        // and NEW_TASK is required when starting an activity from a receiver's context.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, index.getFlags());
    }
}
