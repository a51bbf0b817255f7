/*
 * Runs the deprecated MQTTService against a broker attached for each test, with a test client that
 * publishes and records messages as "topic payload". It checks the heartbeat, the single command
 * subscription and text sent through the mqtt_send EventBus tag. It also checks what commands
 * become: for 401, a dialog, speech and a notification; for 409, only a notification; and for
 * both, a task_list_refresh_getui event. The test registers itself on the EventBus to collect
 * those events, and teardown posts exit_login and idles the main looper before it destroys the
 * service.
 */
package com.brilelin.driver.app.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.Broker;
import com.brilelin.driver.support.Pushes;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.SplashActivity;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;
import com.brilelin.driver.ui.task.task.TaskActivity;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The deprecated MQTTService, when something starts it, speaks its old protocol on the broker. */
@RunWith(RobolectricTestRunner.class)
public class MQTTServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Thread-safe, because events are added by EventBus delivery while the test thread reads the
     * list.
     */
    private final List<Integer> refreshed = new CopyOnWriteArrayList<>();
    private ServiceController<MQTTService> service;

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        Pushes.forget();
        Broker.attach();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        if (service != null) {
            // as at logout: the service drops its client, then stops (closing a client Paho has
            // already disconnected would throw)
            EventBus.getDefault().post("", "exit_login");
            // Runs the exit_login work queued on the main looper before destroy() is called.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            service.destroy();
        }
        Broker.detach();
    }

    @Subscriber(tag = "task_list_refresh_getui")
    public void refreshed(TransparentMessageEntity message) {
        // Records the message type of each refresh event, in arrival order.
        refreshed.add(message.getType());
    }

    @Test
    public void itSendsItsHeartbeatAndTurnsCommandsIntoDialogsRefreshesAndNotifications() throws Exception {
        AppDriver.storeLogin();
        // The test client subscribes to both topics and records every message as "topic payload",
        // which is the form the waits below match.
        try (Broker.Client server = Broker.publisher("/CD/TH/Driver", "/CD/TH/Driver/CD1001")) {
            service = Robolectric.buildService(MQTTService.class).create().startCommand(0, 1);
            // The heartbeat carries the stored driver code, CD1001, on the base topic.
            AppDriver.waitUntil("the heartbeat", () -> server.received.contains("/CD/TH/Driver CD1001"));
            // Exactly one subscription from the app: its command topic under the driver's own
            // topic.
            AppDriver.waitUntil("the command subscription", () -> Broker.subscriptions() == 1);
            // Text posted on the mqtt_send tag is published by the service on the driver's topic.
            EventBus.getDefault().post("到达上车点", "mqtt_send");
            AppDriver.waitUntil("the sent message", () -> server.received.contains("/CD/TH/Driver/CD1001 到达上车点"));

            // Command type 401 for trip PO1001 arrives on the command topic.
            server.publish("/CD/TH/Driver/CD1001/cmd", Pushes.message(401, "PO1001", "您有新的行程"));
            AppDriver.waitUntil("the dialog", () -> shadowOf(app).peekNextStartedActivity() != null);
            Intent dialog = AppDriver.nextStartedActivity();
            assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
            assertEquals(401, ((TransparentMessageEntity) dialog.getSerializableExtra("data")).getType());
            AppDriver.waitUntil("the spoken text", () -> SpeechSynthesizer.getSpokenTexts().contains("您有新的行程"));
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The tap opens a stack of saved intents: index 0 is the splash screen and index 2 the
            // task screen.
            Intent[] tap = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntents();
            assertEquals(SplashActivity.class.getName(), tap[0].getComponent().getClassName());
            assertEquals(TaskActivity.class.getName(), tap[2].getComponent().getClassName());

            server.publish("/CD/TH/Driver/CD1001/cmd", Pushes.message(409, "PO1001", "乘客已取消"));
            // The second command's notification is posted under id 2, after id 1 from the first.
            AppDriver.waitUntil("the second notification", () -> shadowOf(nm).getNotification(2) != null);
            Notification n = shadowOf(nm).getNotification(2);
            assertEquals("乘客已取消", shadowOf(n).getContentText().toString());
            // Both commands refreshed the list, in the order they were published.
            assertEquals(java.util.Arrays.asList(401, 409), refreshed);
            // A 409 command opens no dialog.
            assertNull(AppDriver.nextStartedActivity());
        }
    }
}
