/*
 * Calls PushHandleUtil.handleMsg directly, after setMsgFrom names the channel, and reads the
 * effects from three places. DialogActivity starts are drained from the started-activity queue,
 * spoken texts come from the speech stub, and notifications with their tap targets come from the
 * shadow NotificationManager. The test registers itself on the default EventBus, so refresh events
 * tagged task_list_refresh_getui are collected by type. The duplicate filter remembers earlier
 * messages between calls, so the order of pushes within a test decides the outcome.
 */
package com.brilelin.driver.app.jpush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.Pushes;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;
import com.brilelin.driver.ui.mainpage.ordertransfer.OrderTransferActivity;
import com.brilelin.driver.ui.mypage.star.StarActivity;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** PushHandleUtil's rules: the duplicate filter, speech, refresh events and what a notification opens. */
@RunWith(RobolectricTestRunner.class)
public class PushHandleUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Types of the messages posted as refresh events, in arrival order.
     */
    private final List<Integer> refreshed = new ArrayList<>();

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        AppDriver.forgetStaticState();
        Pushes.forget();
        // JUnit builds a new instance for each test, so each registration collects into a fresh
        // list.
        EventBus.getDefault().register(this);
    }

    @Subscriber(tag = "task_list_refresh_getui")
    public void refreshed(TransparentMessageEntity m) {
        refreshed.add(m.getType());
    }

    private static void push(int from, int type, String poid) {
        // The channel the next message counts as coming from; the tests use 1 and 2, and the
        // filter compares it with the channel of an earlier identical message.
        PushHandleUtil.setMsgFrom(from);
        // Each message's text is the prefix plus its type, which is what the speech assertions
        // expect back.
        PushHandleUtil.handleMsg(RuntimeEnvironment.getApplication(), Pushes.message(type, poid, "消息" + type));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Speech starts on its own thread: waits for the count, then lets it finish on the main looper. */
    private static void spoken(int count) {
        // At least, not exactly, the count, so a wait for 2 still ends if a third text is already
        // spoken.
        AppDriver.waitUntil("the speech", () -> SpeechSynthesizer.getSpokenTexts().size() >= count);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private List<String> dialogs() {
        List<String> l = new ArrayList<>();
        Intent i;
        // Drains every started activity and keeps only DialogActivity starts, each as its type and
        // POID.
        while ((i = AppDriver.nextStartedActivity()) != null) {
            if (DialogActivity.class.getName().equals(i.getComponent().getClassName())) {
                TransparentMessageEntity m = (TransparentMessageEntity) i.getSerializableExtra("data");
                l.add(m.getType() + " " + m.getData().getPOID());
            }
        }
        // Sorted so the assert doesn't depend on start order: for example 1270 PO3 twice sorts
        // after 1210 PO2.
        Collections.sort(l);
        return l;
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static String target(PendingIntent pi) {
        Intent[] all = shadowOf(pi).getSavedIntents();
        // Describes the last saved intent and, when there are several, the first one under it.
        // Intents [IndexActivity, OrderTransferActivity] give "...OrderTransferActivity over
        // ...IndexActivity", with names relative to the package and starting with a dot.
        return all[all.length - 1].getComponent().getShortClassName() + (all.length > 1 ? " over " + all[0].getComponent().getShortClassName() : "");
    }

    @Test
    public void theSameMessageFromTheOtherChannelIsDroppedButANewOrderOrARepeatFromOneChannelIsNot() {
        AppDriver.storeLogin();
        push(1, 1210, "PO1");
        spoken(1);
        // The same type and POID as the message before, but from channel 2, so it is dropped and
        // the spoken count stays at 1 until PO2 arrives.
        push(2, 1210, "PO1");
        push(2, 1210, "PO2");
        spoken(2);
        push(2, 1270, "PO3");
        spoken(3);
        // This repeat from channel 1 is dropped. The next one, from channel 2 again, is handled,
        // so PO3 is spoken and opened twice, four times in all.
        push(1, 1270, "PO3");
        push(2, 1270, "PO3");
        spoken(4);
        assertEquals(Arrays.asList("1210 PO1", "1210 PO2", "1270 PO3", "1270 PO3"), dialogs());
        assertEquals(Arrays.asList("消息1210", "消息1210", "消息1270", "消息1270"), SpeechSynthesizer.getSpokenTexts());
        assertNull(notification(5));
    }

    @Test
    public void withoutALoginOnlyMessagesNotToBeSpokenAreHandled() {
        // No login is stored here, and the type 1210 message yields neither a dialog nor
        // notification 1.
        push(1, 1210, "PO1");
        assertEquals(Collections.emptyList(), dialogs());
        assertNull(notification(1));
        DataHelper.getInstance().setBooleanSF("voiceFunction", false);
        // With voice turned off, 1040 still posts its refresh event and takes notification id 1,
        // since 1210 posted none, and nothing is spoken.
        push(1, 1040, "PO1");
        assertEquals(Collections.singletonList(1040), refreshed);
        assertEquals("行程取消", shadowOf(notification(1)).getContentTitle().toString());
        assertEquals(Collections.emptyList(), SpeechSynthesizer.getSpokenTexts());
        assertNull(DataCachingHelper.getInstance().getLoginData());
    }

    @Test
    public void refreshTypesPostEventsAndEachKnownTypeGetsItsTitledNotification() {
        AppDriver.storeLogin();
        // 1600 only posts a refresh event; no notification appears for it.
        push(1, 1600, "PO1");
        assertNull(notification(1));
        push(1, 1050, "PO1");
        push(1, 1250, "PO1");
        push(1, 1100, "PO1");
        // Of the four types only 1600 and 1050 post refresh events, while 1050, 1250 and 1100 take
        // notification ids 1 to 3 in order.
        assertEquals(Arrays.asList(1600, 1050), refreshed);
        assertEquals("添加乘客", shadowOf(notification(1)).getContentTitle().toString());
        assertEquals("发车提醒", shadowOf(notification(2)).getContentTitle().toString());
        assertEquals("超时未发车", shadowOf(notification(3)).getContentTitle().toString());
        assertEquals(Collections.emptyList(), dialogs());
    }

    @Test
    public void aNotificationOpensTheOrderOnDutyTheMainScreenAfterACancelledRescheduleAndElseTheSplash() {
        AppDriver.storeLogin();
        push(1, 1250, "PO1");
        // No driver state has been set, so the tap opens the splash screen.
        assertEquals(".ui.mainpage.SplashActivity", target(notification(1).contentIntent));

        AppUtils.getInstance().setDriverState(2);
        push(1, 1260, "PO2");
        assertEquals(".ui.mainpage.ordertransfer.OrderTransferActivity over .ui.mainpage.index.IndexActivity", target(notification(2).contentIntent));
        // The order intent carries the message's POID under BOOKINGID.
        assertEquals("PO2", shadowOf(notification(2).contentIntent).getSavedIntents()[1].getStringExtra("BOOKINGID"));
        push(1, 1090, "PO3");
        // After the type 1090 message the tap opens the main screen alone.
        assertEquals(".ui.mainpage.index.IndexActivity", target(notification(3).contentIntent));
        // a changed pickup time after that opens its order again, and older notifications still open theirs
        push(1, 1290, "PO5");
        assertEquals("PO5", shadowOf(notification(4).contentIntent).getSavedIntents()[1].getStringExtra("BOOKINGID"));
        assertFalse(shadowOf(notification(2).contentIntent).isCanceled());

        // with a screen of the app in front: the order alone
        Robolectric.buildActivity(StarActivity.class).setup();
        push(1, 1210, "PO4");
        Intent tap = shadowOf(notification(5).contentIntent).getSavedIntent();
        assertEquals(OrderTransferActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("PO4", tap.getStringExtra("BOOKINGID"));
    }
}
