package com.brilelin.driver.support;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the app's MQTT clients against the stand-in broker (StandIn.MQTT_PORT).
 * The app's Paho MqttAndroidClient binds to the library's MqttService; Robolectric creates no
 * service for bindService, so attach() creates that service and hands its binder to every bind, as
 * Android would. It also counts the subscribe acknowledgements the service reports to its clients
 * (its local broadcasts), so a test publishes only once the app listens. publisher() is a plain
 * Paho client with the broker's account, which records what arrives on the topics it subscribes.
 */
public final class Broker {

    public static final String URI = "tcp://127.0.0.1:" + StandIn.MQTT_PORT;

    private static ServiceController<MqttService> paho;
    private static final AtomicInteger SUBSCRIBED = new AtomicInteger();

    private Broker() {
    }

    /** Creates Paho's MqttService and lets every bindService of the app reach it. */
    public static void attach() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MqttService.class);
        paho = Robolectric.buildService(MqttService.class, intent).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), paho.get().onBind(intent));
        SUBSCRIBED.set(0);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent i) {
                if ("subscribe".equals(i.getStringExtra("MqttService.callbackAction"))) SUBSCRIBED.incrementAndGet();
            }
        }, new IntentFilter("MqttService.callbackToActivity.v0"));
    }

    /** Subscriptions the broker has acknowledged to the app's clients since attach(). */
    public static int subscriptions() {
        return SUBSCRIBED.get();
    }

    /** Ends the app's connections (MqttService disconnects every client it holds). */
    public static void detach() {
        if (paho != null) paho.destroy();
        paho = null;
    }

    /** Connects and leaves under another client's id: the broker then cuts that client off. */
    public static void kick(String clientId) throws MqttException {
        MqttClient c = new MqttClient(URI, clientId, new MemoryPersistence());
        MqttConnectOptions o = new MqttConnectOptions();
        o.setUserName("driver");
        o.setPassword("driver123".toCharArray());
        c.connect(o);
        c.disconnect();
        c.close();
    }

    /** A connected plain client; what arrives on its subscriptions lands in received(). */
    public static Client publisher(String... topics) throws MqttException {
        return new Client(topics);
    }

    public static final class Client implements AutoCloseable {
        private final MqttClient client;
        public final List<String> received = new CopyOnWriteArrayList<>();

        Client(String... topics) throws MqttException {
            client = new MqttClient(URI, "test-" + System.nanoTime(), new MemoryPersistence());
            MqttConnectOptions o = new MqttConnectOptions();
            o.setUserName("driver");
            o.setPassword("driver123".toCharArray());
            o.setCleanSession(true);
            client.connect(o);
            for (String t : topics) client.subscribe(t, 0, (topic, m) -> received.add(topic + " " + new String(m.getPayload(), StandardCharsets.UTF_8)));
        }

        public void publish(String topic, String payload) throws MqttException {
            client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 0, false);
        }

        @Override
        public void close() throws MqttException {
            client.disconnect();
            client.close();
        }
    }
}
