/*
 * Exercises NewMQTTService on a broker attached for each test. Tasks on the driver's task topic
 * become an instant-order dialog, or in the background a queued order with a notification. Other
 * tests cover the heartbeat and push topics, location publication and title updates on the
 * EventBus, reconnection after a cut-off or a returning network, the client and wake lock being
 * replaced on a second start, and the CheckHeartService watchdog. Every service is built through a
 * ServiceController kept in services so that teardown destroys it, then detaches the broker and
 * stops the pool. Helpers drain Robolectric's queues of started services and activities, which are
 * recorded but not run.
 */
package com.brilelin.driver.app.service;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.ThreadPoolUtil;
import com.brilelin.driver.model.entity.RealTimeResponse;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.Broker;
import com.brilelin.driver.support.Pushes;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.brilelin.driver.ui.task.basespecialbusiness.BaseSpecialBusinessActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order/heartbeat/push service on the stand-in broker, and its watchdog. */
@RunWith(RobolectricTestRunner.class)
public class NewMQTTServiceTest {

    /**
     * Ends in the entity name, city code 510100 joined to driver code CD1001, as in the stored
     * location JSON.
     */
    private static final String TASK_TOPIC = "dispatch_driver/task/510100_CD1001";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built here, including watchdog ones, so that stop() destroys them all.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    /**
     * Titles posted on MQTT_push_change_index_title, in order; thread-safe because delivery and
     * the assertions run on different threads.
     */
    private final List<String> titles = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        Pushes.forget();
        // isConnect is static and outlives a test, so it is reset here; the watchdog test also
        // sets it directly.
        NewMQTTService.isConnect = false;
        Broker.attach();
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        for (ServiceController<?> s : services) s.destroy();
        Broker.detach();
        ThreadPoolUtil.stop();
    }

    @Subscriber(tag = "MQTT_push_change_index_title")
    public void title(String title) {
        titles.add(title);
    }

    /**
     * Builds a task payload; the booking id and voice text are inserted as they are, so they must
     * not contain a quote. Addresses, 30 seconds, price 58 and distance 2500 are fixed.
     */
    private static String task(String bookingId, String voice) {
        return "{\"voice_message\":\"" + voice + "\",\"second\":30,\"booking_id\":\"" + bookingId
                + "\",\"pickup_address\":\"天府广场\",\"dest_address\":\"双流机场\",\"price\":58,\"distance\":2500}";
    }

    /** The next started service of that class (other services started meanwhile are passed over). */
    private Intent startedService(Class<?> cls) {
        // Returns at the first match; every intent drained before it is lost to later calls.
        Intent[] found = new Intent[1];
        AppDriver.waitUntil(cls.getSimpleName() + " started", () -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedService()) != null) {
                // Intents started by action alone have no component and are skipped.
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * The same search over started activities, read through AppDriver.nextStartedActivity.
     */
    private Intent startedActivity(Class<?> cls) {
        Intent[] found = new Intent[1];
        AppDriver.waitUntil(cls.getSimpleName() + " started", () -> {
            Intent i;
            while ((i = AppDriver.nextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Android runs the service the app asked for; returns once the broker acknowledged its topics. */
    private NewMQTTService run(Intent intent) {
        // create() then a first startCommand with startId 1, as Android would start it.
        ServiceController<NewMQTTService> s = Robolectric.buildService(NewMQTTService.class, intent).create().startCommand(0, 1);
        services.add(s);
        return s.get();
    }

    /**
     * Waits for at least that many subscriptions, since a second client adds to the count (see
     * listening(2)).
     */
    private void listening(int subscriptions) {
        AppDriver.waitUntil("the app's subscription", () -> Broker.subscriptions() >= subscriptions);
    }

    /**
     * Marks the app's only running process as cached, so the service sees the app in the
     * background.
     */
    private void inBackground() {
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
    }

    @Test
    public void aTaskOnTheBrokerOpensTheInstantOrderAndAcceptingItOpensTheDetail() throws Exception {
        StandIn.set("drivers.0.LoginState", "2");
        AppDriver.storeLogin();
        Robolectric.buildActivity(IndexActivity.class).setup();
        // The main screen asked for the service; run() executes the recorded start.
        run(startedService(NewMQTTService.class));
        // Waits for the task subscription so that the task is not published before anyone listens.
        listening(1);
        try (Broker.Client dispatcher = Broker.publisher()) {
            dispatcher.publish(TASK_TOPIC, task("B5005", "您有新的即时单"));
            Intent open = startedActivity(DialogActivity.class);
            AppDriver.waitUntil("the spoken text", () -> SpeechSynthesizer.getSpokenTexts().contains("您有新的即时单"));

            // Runs the dialog activity with the intent the service issued; its order dialog is the
            // latest one shown.
            DialogActivity dialogActivity = Robolectric.buildActivity(DialogActivity.class, open).setup().get();
            Dialog order = ShadowDialog.getLatestDialog();
            assertEquals("天府广场", ((TextView) order.findViewById(R.id.tv_start_address)).getText().toString());
            assertEquals("双流机场", ((TextView) order.findViewById(R.id.tv_end_address)).getText().toString());
            // Tapping the order grabs the booking, which opens the detail and finishes the dialog.
            AppDriver.click(order.findViewById(R.id.tv_order));

            Intent detail = startedActivity(BaseSpecialBusinessActivity.class);
            Trips trip = (Trips) detail.getSerializableExtra("Data");
            // The detail carries the trip whose POID is that of pool entry 4 in StandIn's state.
            assertEquals(trip.getPOID(), StandIn.state().getAsJsonArray("pool").get(4).getAsJsonObject().get("POID").getAsString());
            assertTrue(dialogActivity.isFinishing());
            // The first request to the grab endpoint; its body is a JSON string carrying the
            // booking id.
            JsonObject body = JsonParser.parseString(StandIn.requestsTo("/api/PickupOrders/GrobInstantTaxiBooking").get(0).get("body").getAsString()).getAsJsonObject();
            assertEquals("B5005", body.get("BookingID").getAsString());
        }
    }

    @Test
    public void inTheBackgroundATaskIsQueuedWithANotificationAndWhileAnOrderShowsItIsOnlyQueued() throws Exception {
        AppDriver.storeLogin();
        AppUtils.getInstance().setDriverState(2);
        inBackground();
        run(new Intent(app, NewMQTTService.class));
        listening(1);
        try (Broker.Client dispatcher = Broker.publisher()) {
            dispatcher.publish(TASK_TOPIC, task("B5005", "后台来单"));
            AppDriver.waitUntil("the queued order", () -> DataHelper.getInstance().getStringSF("mqtt_receive_order_list") != null);
            // The queued order's notification is looked up under id 199.
            Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(199);
            assertEquals("即时单，天府广场前往双流机场，请您接单！", shadowOf(n).getContentTitle().toString());
            assertEquals(IndexActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
            AppDriver.waitUntil("the spoken text", () -> SpeechSynthesizer.getSpokenTexts().contains("后台来单"));
            // The queue is a JSON array of RealTimeResponse, and each entry is stamped with a
            // positive current time.
            RealTimeResponse[] queued = new com.google.gson.Gson().fromJson(DataHelper.getInstance().getStringSF("mqtt_receive_order_list"), RealTimeResponse[].class);
            assertEquals("B5005", queued[0].getBooking_id());
            assertTrue(queued[0].getCurrentTime() > 0);

            // back in the foreground, an instant order on screen: the next one is only queued
            DataHelper.getInstance().SetStringSF("mqtt_receive_order_list", "");
            Intent showing = new Intent(app, DialogActivity.class).putExtra("realTime", queued[0]);
            Robolectric.buildActivity(DialogActivity.class, showing).setup();
            // Discards one recorded activity start, so the final assertNull sees only starts
            // caused by the second task.
            AppDriver.nextStartedActivity();
            ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
            p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            // The process is now in the foreground, with the instant order still showing.
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
            dispatcher.publish(TASK_TOPIC, task("B5001", "前台来单"));
            AppDriver.waitUntil("the queued order", () -> !"".equals(DataHelper.getInstance().getStringSF("mqtt_receive_order_list")));
            assertTrue(DataHelper.getInstance().getStringSF("mqtt_receive_order_list").contains("B5001"));
            // The second task started no new dialog.
            assertNull(AppDriver.nextStartedActivity());
        }
    }

    @Test
    public void theHeartbeatIsStoredAndEachNewPushMessageIsHandledOnce() throws Exception {
        AppDriver.storeLogin();
        AppUtils.getInstance().setDriverState(2);
        run(new Intent(app, NewMQTTService.class));
        listening(1);
        // Push messages come on a topic ending in this device's push registration id.
        String push = "/msg/push/" + JPushInterface.getRegistrationID(app);
        String cancelled = Pushes.message(1210, "PO2001", "订单已取消");
        try (Broker.Client server = Broker.publisher()) {
            // The heartbeat payload is expected to be stored as it is under mqtt_heart.
            server.publish(NewMQTTService.HEART_JUMP, "1700000000");
            server.publish(push, cancelled);
            // The same message is published twice; only one dialog may come of it.
            server.publish(push, cancelled);
            server.publish(push, cancelled.replace("PO2001", "PO2002"));
            AppDriver.waitUntil("the heartbeat", () -> "1700000000".equals(DataHelper.getInstance().getStringSF("mqtt_heart")));
            // one dialog each for the two different messages; the repeated one came between them
            List<String> shown = new ArrayList<>();
            AppDriver.waitUntil("the dialogs", () -> {
                Intent i;
                while ((i = AppDriver.nextStartedActivity()) != null) {
                    shown.add(((TransparentMessageEntity) i.getSerializableExtra("data")).getData().getPOID());
                }
                return shown.contains("PO2002");
            });
            // Sorting makes the check independent of arrival order, and a second PO2001 dialog
            // would still show up as a third element.
            Collections.sort(shown);
            assertEquals(java.util.Arrays.asList("PO2001", "PO2002"), shown);
        }
    }

    @Test
    public void itPublishesTheLocationReportsItsStateAndReconnectsAtOnceWhenCutOff() throws Exception {
        AppDriver.storeLogin();
        AppUtils.getInstance().setDriverState(1);
        DataHelper.getInstance().SetStringSF("amaplocation", "{\"city_id\":510100,\"entity_name\":\"510100_CD1001\",\"driver_code\":\"CD1001\",\"latitude\":30.57,\"longitude\":104.06,\"driver_realtime_state\":3}");
        // Subscribes with the # wildcard to every location subtopic.
        try (Broker.Client dispatcher = Broker.publisher("dispatch_driver/location/#")) {
            run(new Intent(app, NewMQTTService.class));
            // Exactly one location message, published on the entity name's topic.
            AppDriver.waitUntil("the location", () -> dispatcher.received.size() == 1);
            assertTrue(dispatcher.received.get(0).startsWith("dispatch_driver/location/510100_CD1001 {"));
            assertTrue(dispatcher.received.get(0).contains("\"driver_code\":\"CD1001\""));
            AppDriver.waitUntil("the title", () -> titles.contains("听单中"));
            // The first title posted comes before the listening title that was waited for.
            assertEquals("获取听单状态", titles.get(0));
            // off duty: connected, but listening to nothing
            assertEquals(0, Broker.subscriptions());
            assertTrue(NewMQTTService.isConnect);

            // another connection under the app's client id cuts it off; it connects again at once
            titles.clear();
            // Connecting with the app's client id, "driver" plus the driver code, makes the broker
            // drop the app's connection.
            Broker.kick("driverCD1001");
            AppDriver.waitUntil("the reconnection", () -> titles.contains("获取听单状态") && NewMQTTService.isAlreadyConnected());
            // After the cut-off the failure title comes first, then the reconnect posts the status
            // title.
            assertEquals("无法听单", titles.get(0));
        }
    }

    @Test
    public void aSecondStartReplacesTheClientAndItsWakeLock() throws Exception {
        AppDriver.storeLogin();
        AppUtils.getInstance().setDriverState(2);
        inBackground();
        NewMQTTService service = run(new Intent(app, NewMQTTService.class));
        listening(1);
        // Reads the service's private wakeLock field by reflection to compare the lock before and
        // after.
        Field lock = NewMQTTService.class.getDeclaredField("wakeLock");
        lock.setAccessible(true);
        PowerManager.WakeLock first = (PowerManager.WakeLock) lock.get(service);
        // A second start on the same controller, with startId 2, reaches the same service
        // instance.
        services.get(0).startCommand(0, 2);
        // The new client's subscription brings the count to at least two.
        listening(2);
        assertFalse(first.isHeld());
        assertTrue(((PowerManager.WakeLock) lock.get(service)).isHeld());
        // the old client takes no message any more: a task is queued once
        try (Broker.Client dispatcher = Broker.publisher()) {
            dispatcher.publish(TASK_TOPIC, task("B5005", "后台来单"));
            AppDriver.waitUntil("the queued order", () -> DataHelper.getInstance().getStringSF("mqtt_receive_order_list") != null);
            // One entry: were the old client still taking messages, the task would be queued
            // twice.
            assertEquals(1, new com.google.gson.Gson().fromJson(DataHelper.getInstance().getStringSF("mqtt_receive_order_list"), RealTimeResponse[].class).length);
        }
    }

    @Test
    public void cutOffWhileTheBrokerIsUnreachableItConnectsAgainWhenTheNetworkReturns() throws Exception {
        AppDriver.storeLogin();
        AppUtils.getInstance().setDriverState(1);
        run(new Intent(app, NewMQTTService.class));
        AppDriver.waitUntil("the connection", NewMQTTService::isAlreadyConnected);
        titles.clear();
        // Stopping the broker cuts the connection, and reconnecting cannot succeed until it is
        // restarted.
        StandIn.stopBroker();
        try {
            // lost, tried again at once, failed
            AppDriver.waitUntil("the failed reconnection", () -> titles.size() >= 3);
            assertEquals("无法听单", titles.get(2));
        } finally {
            // Restarted in finally so that a failed assertion does not leave the broker down for
            // later tests.
            StandIn.restartBroker();
        }
        // The connectivity broadcast is what leads the service to connect again.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.waitUntil("the reconnection", NewMQTTService::isAlreadyConnected);
    }

    /** Starts the watchdog and returns once its first check has run (see checked()). */
    private boolean watchdogRestarts(String heart, boolean connected) throws Exception {
        if (heart == null) DataHelper.getInstance().removeSF("mqtt_heart");
        else DataHelper.getInstance().SetStringSF("mqtt_heart", heart);
        NewMQTTService.isConnect = connected;
        services.add(Robolectric.buildService(CheckHeartService.class).create().startCommand(0, 1));
        // the check runs on ThreadPoolUtil's two threads; two tasks scheduled after it hold both
        // threads at a barrier only once the check is done
        CyclicBarrier done = new CyclicBarrier(3);
        for (int k = 0; k < 2; k++) {
            ThreadPoolUtil.scheduleAtFixedRate(() -> {
                try {
                    done.await(10, TimeUnit.SECONDS);
                } catch (Exception ignored) {
                    // the test fails on its own await
                }
            }, 0, 1, TimeUnit.HOURS);
        }
        done.await(10, TimeUnit.SECONDS);
        Intent i;
        boolean started = false;
        // Drains every recorded start; any start of NewMQTTService counts.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            started |= NewMQTTService.class.getName().equals(i.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void theWatchdogStartsTheServiceWhenTheHeartIsStaleAndItIsNotConnected() throws Exception {
        AppDriver.storeLogin();
        // In seconds, the unit the heartbeat is compared in.
        long now = System.currentTimeMillis() / 1000;
        // A heartbeat 61 seconds old while disconnected counts as stale, so the service is
        // started.
        assertTrue(watchdogRestarts(String.valueOf(now - 61), false));
        // Nothing runs the recorded start, so the watchdog itself left isConnect true.
        assertTrue(NewMQTTService.isConnect);
        // A missing heartbeat is treated as stale.
        assertTrue(watchdogRestarts(null, false));
        // When connected, there is no restart even with a stale heartbeat.
        assertFalse(watchdogRestarts(String.valueOf(now - 61), true));
        // A heartbeat from now is fresh: no restart.
        assertFalse(watchdogRestarts(String.valueOf(now), false));
    }
}
