package com.brilelin.driver.ui.mainpage.index;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.service.NewMQTTService;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the main page's job tests: IndexActivity opened as the login screen opens it,
 * the duty state it reaches, dialog buttons, sounds a phone can play, and the MQTT service run as
 * Android runs a started service (with Paho's MqttService bound), against the stand-in broker.
 */
public final class IndexScreen {

    private static final List<ServiceController<?>> services = new ArrayList<>();
    private static final List<MqttClient> listeners = new ArrayList<>();
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    /** The controller of the main page open() opened last. */
    public static ActivityController<IndexActivity> controller;
    private static List<MediaPlayer> sounds;

    private IndexScreen() {
    }

    /** Forgets the driver state AppUtils (a static singleton) keeps from an earlier test's application. */
    public static void forgetDriverState() {
        try {
            java.lang.reflect.Field f = AppUtils.class.getDeclaredField("appUtils");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the main page with the intent LoginActivity and SplashActivity build, and waits for the duty state (call forgetDriverState first). */
    public static IndexActivity open() {
        return open(new Intent(app(), IndexActivity.class));
    }

    /** Opens the main page with this intent (e.g. a tapped notification's), and waits for the duty state. */
    public static IndexActivity open(Intent intent) {
        if (sounds == null) playableSounds();
        controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        screens.add(controller);
        IndexActivity a = controller.get();
        // the presenter stores the server's duty state, then shows its view
        AppDriver.waitUntil("the duty state", () -> AppUtils.getInstance().getDriverState() != -1);
        return a;
    }

    public static boolean onDuty(Activity a) {
        return a.findViewById(R.id.iv_start_order).getVisibility() == View.GONE;
    }

    public static boolean offDuty(Activity a) {
        return a.findViewById(R.id.id_swipe_ly).getVisibility() == View.GONE;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps the positive button of the showing confirm dialog (ui/widget/AlertDialog). */
    public static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog is showing");
        AppDriver.click(d.findViewById(R.id.widget_alert_pos));
    }

    public static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.widget_alert_msg)).getText().toString();
    }

    /** Lets MediaPlayer.create play the app's raw sounds, as on a phone; returns the players made. */
    public static List<MediaPlayer> playableSounds() {
        List<MediaPlayer> made = new ArrayList<>();
        sounds = made;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        return made;
    }

    public static boolean played(List<MediaPlayer> players) {
        for (MediaPlayer p : players) {
            if (((ShadowMediaPlayer) shadowOf(p)).getState() == ShadowMediaPlayer.State.STARTED) return true;
        }
        return false;
    }

    /** The started services' class names, in order (the queue is emptied). */
    public static List<String> startedServices() {
        List<String> l = new ArrayList<>();
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) l.add(i.getComponent().getClassName());
        return l;
    }

    public static List<String> stoppedServices() {
        List<String> l = new ArrayList<>();
        for (Intent i; (i = shadowOf(app()).getNextStoppedService()) != null; ) l.add(i.getComponent().getClassName());
        return l;
    }

    /** Runs NewMQTTService as Android runs a started service, with Paho's MqttService bound, and waits for its connection. */
    public static void runMqttService() {
        ServiceController<MqttService> paho = Robolectric.buildService(MqttService.class).create();
        services.add(paho);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), MqttService.class),
                paho.get().onBind(new Intent(app(), MqttService.class)));
        ServiceController<NewMQTTService> mqtt = Robolectric.buildService(NewMQTTService.class,
                new Intent(app(), NewMQTTService.class)).create().startCommand(0, 1);
        services.add(mqtt);
        AppDriver.waitUntil("the MQTT connection", NewMQTTService::isAlreadyConnected);
    }

    /** The payloads the broker delivers on a topic from now on, to a client of the test's own. */
    public static List<String> listenTo(String topic) {
        List<String> got = new java.util.concurrent.CopyOnWriteArrayList<>();
        try {
            MqttClient c = new MqttClient("tcp://127.0.0.1:" + StandIn.MQTT_PORT, "test-" + System.nanoTime(), new MemoryPersistence());
            MqttConnectOptions o = new MqttConnectOptions();
            o.setUserName(app().getString(R.string.APP_MQTT_ACCOUNT));
            o.setPassword(app().getString(R.string.APP_MQTT_PASSWORD).toCharArray());
            c.connect(o);
            c.subscribe(topic, (t, m) -> got.add(new String(m.getPayload(), "UTF-8")));
            listeners.add(c);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
        return got;
    }

    /** Opens the screen an intent of the app names, as Android would (checks that it opens). */
    public static Activity openScreen(Intent intent) {
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            screens.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen of the app started (system screens such as settings skipped), waiting for it. */
    public static Intent nextScreen() {
        Intent[] found = new Intent[1];
        AppDriver.waitUntil("a screen to open", () -> {
            for (Intent i; (i = AppDriver.nextStartedActivity()) != null; ) {
                if (i.getComponent() != null) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Call in @After: destroys the screens opened here (their timers and pollers would outlive
     * the test), ends the services runMqttService ran (the app's MQTT client is static) and the
     * test's own MQTT clients.
     */
    public static void cleanUp() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // finished or destroyed already
            }
        }
        screens.clear();
        controller = null;
        sounds = null;
        for (MqttClient c : listeners) {
            try {
                c.disconnect();
                c.close();
            } catch (MqttException ignored) {
                // already gone
            }
        }
        listeners.clear();
        for (int i = services.size() - 1; i >= 0; i--) {
            try {
                services.get(i).destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        services.clear();
        try {
            // the static client of a service this test ran would answer for the next test's service
            java.lang.reflect.Field client = NewMQTTService.class.getDeclaredField("client");
            client.setAccessible(true);
            client.set(null, null);
            NewMQTTService.isConnect = false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in server's trip with this POID. */
    public static JsonObject trip(String poid) {
        for (JsonElement e : StandIn.state().getAsJsonArray("trips")) {
            if (poid.equals(e.getAsJsonObject().get("POID").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no trip " + poid);
    }

    /** Sets a field of the stand-in server's trip with this POID to a JSON value. */
    public static void setTrip(String poid, String field, String json) {
        int k = 0;
        for (JsonElement e : StandIn.state().getAsJsonArray("trips")) {
            if (poid.equals(e.getAsJsonObject().get("POID").getAsString())) {
                StandIn.set("trips." + k + "." + field, json);
                return;
            }
            k++;
        }
        throw new AssertionError("no trip " + poid);
    }

    /** Leaves only the given trip of the seed driver open at the server (Confirmed), the others Completed. */
    public static void onlyOpen(String poid) {
        int k = 0;
        for (JsonElement e : StandIn.state().getAsJsonArray("trips")) {
            JsonObject t = e.getAsJsonObject();
            if ("D1001".equals(t.get("DriverDID").getAsString())) {
                StandIn.set("trips." + k + ".OrderStatus", poid.equals(t.get("POID").getAsString()) ? "\"Confirmed\"" : "\"Completed\"");
            }
            k++;
        }
    }
}
