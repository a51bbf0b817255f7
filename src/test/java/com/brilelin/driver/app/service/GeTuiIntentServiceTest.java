/*
 * Builds GeTuiIntentService with Robolectric and calls its Getui callbacks directly. The callbacks
 * receive message data wrapped in a GTTransmitMessage, the client id and the online state. Results
 * are read from the speech stub, the started-activity queue, the shadow NotificationManager and
 * preferences. They are also read from two EventBus tags, which the test collects into one list in
 * arrival order. Each test starts with cleared static state and pushes, a stored login, and a
 * newly created service.
 */
package com.brilelin.driver.app.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.Pushes;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.SplashActivity;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.iflytek.cloud.SpeechSynthesizer;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Getui SDK hands pass-through messages, the client id and the online state to the app's service. */
@RunWith(RobolectricTestRunner.class)
public class GeTuiIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Entries from both subscribers in arrival order, such as "refresh 1040" or "offline".
     */
    private final List<String> events = new ArrayList<>();
    private GeTuiIntentService service;

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        AppDriver.forgetStaticState();
        Pushes.forget();
        AppDriver.storeLogin();
        EventBus.getDefault().register(this);
        // create() runs onCreate; after that the service is driven only through its callbacks,
        // each given the service itself as the context.
        service = Robolectric.buildService(GeTuiIntentService.class).create().get();
    }

    @Subscriber(tag = "task_list_refresh_getui")
    public void refreshed(TransparentMessageEntity m) {
        events.add("refresh " + m.getType());
    }

    @Subscriber(tag = "push_online")
    public void offline(Boolean b) {
        // Records offline whatever the Boolean is, so the count of entries shows how many times
        // the event was posted.
        events.add("offline");
    }

    private void getui(int type, String poid) {
        // The payload is the UTF-8 bytes of the JSON message, the form the Getui SDK delivers.
        service.onReceiveMessageData(service, new GTTransmitMessage(Pushes.message(type, poid, "消息" + type).getBytes(StandardCharsets.UTF_8)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void aPassThroughMessageIsSpokenOpensItsDialogAndNotifies() {
        // State 2 gives the background tap its splash-then-main-screen pair checked below.
        AppUtils.getInstance().setDriverState(2);
        getui(1010, "PO2001");
        AppDriver.waitUntil("the speech", () -> !SpeechSynthesizer.getSpokenTexts().isEmpty());
        assertEquals(Arrays.asList("消息1010"), SpeechSynthesizer.getSpokenTexts());
        Intent dialog = AppDriver.nextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("PO2001", ((TransparentMessageEntity) dialog.getSerializableExtra("data")).getData().getPOID());
        Notification n = notification(1);
        assertEquals("排班接收", shadowOf(n).getContentTitle().toString());
        // in the background the tap goes through the splash screen to the main screen, which gets the message
        Intent[] tap = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(SplashActivity.class.getName(), tap[0].getComponent().getClassName());
        assertEquals(IndexActivity.class.getName(), tap[1].getComponent().getClassName());
        // The main screen receives the message itself as a Serializable under getuiMessage.
        assertEquals(1010, ((TransparentMessageEntity) tap[1].getSerializableExtra("getuiMessage")).getType());
        // a second message gets its own notification, and the first one's tap still works
        getui(1300, "PO2002");
        // The second message takes notification id 2 with its own title.
        assertEquals("系统派单", shadowOf(notification(2)).getContentTitle().toString());
        assertFalse(shadowOf(n.contentIntent).isCanceled());
    }

    @Test
    public void typesTheServiceKnowsOthersPassUnnoticed() {
        AppUtils.getInstance().setDriverState(2);
        // Type 1400, which the JPush receiver turns into a dialog, passes here with no activity
        // started and no notification.
        getui(1400, "PO1");
        assertNull(AppDriver.nextStartedActivity());
        assertNull(notification(1));
        // 1040 posts a refresh event and takes notification id 1, but opens no dialog.
        getui(1040, "PO1");
        assertEquals(Arrays.asList("refresh 1040"), events);
        assertEquals("行程取消", shadowOf(notification(1)).getContentTitle().toString());
        assertNull(AppDriver.nextStartedActivity());
        // after a cancelled reschedule, taps open the main screen without the message
        getui(1090, "PO1");
        getui(1250, "PO1");
        // 1090 took id 2, so the 1250 message's notification is id 3.
        Intent tap = shadowOf(notification(3).contentIntent).getSavedIntent();
        assertEquals(IndexActivity.class.getName(), tap.getComponent().getClassName());
        assertNull(tap.getSerializableExtra("getuiMessage"));
        // off duty a tap opens the splash screen
        AppUtils.getInstance().setDriverState(1);
        getui(1300, "PO1");
        assertEquals(SplashActivity.class.getName(), shadowOf(notification(4).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theClientIdIsKeptAndGoingOfflineIsAnnounced() {
        service.onReceiveClientId(service, "cid-42");
        // The client id is kept under client_id in the allocationInfo preferences.
        assertEquals("cid-42", DataHelper.getInstance().getStringSF("allocationInfo", "client_id"));
        // true and then false: only one offline entry is expected from the pair, and neither call
        // is spoken.
        service.onReceiveOnlineState(service, true);
        service.onReceiveOnlineState(service, false);
        // Delivers anything the callbacks posted to the main looper before the events are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("offline"), events);
        assertTrue(SpeechSynthesizer.getSpokenTexts().isEmpty());
    }
}
