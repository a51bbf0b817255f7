package com.brilelin.driver.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.UserInfoUtils;
import com.brilelin.driver.model.entity.LoginEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for driving the app under Robolectric: waiting for the app's network round trips,
 * a stored login as LoginPresenter stores it, the next started activity and visible texts.
 */
public final class AppDriver {

    public static final String PHONE = "13800138000", PASSWORD = "a123456";

    private AppDriver() {
    }

    /** Runs the main looper until the condition holds (the app's requests run on real threads). */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (Boolean.TRUE.equals(condition.call())) return;
            } catch (Exception ignored) {
                // not yet
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in at the stand-in server and stores the login as the login screen does. */
    public static LoginEntity storeLogin(String phone, String password) {
        JsonObject reply = post("/api/Drivers/SignIn", "{\"login_id\":\"" + phone + "\",\"password\":\"" + password + "\"}");
        LoginEntity login = new Gson().fromJson(reply.get("Data"), LoginEntity.class);
        DataCachingHelper.getInstance().saveLoginData(login);
        DataCachingHelper.getInstance().saveDriverInfo(UserInfoUtils.getInstance().setDriverInfo(login));
        return login;
    }

    public static LoginEntity storeLogin() {
        return storeLogin(PHONE, PASSWORD);
    }

    /** The same driver signs in on another phone: nothing is stored here. */
    public static void signInElsewhere() {
        post("/api/Drivers/SignIn", "{\"login_id\":\"" + PHONE + "\",\"password\":\"" + PASSWORD + "\"}");
    }

    /** Forgets in-memory copies that outlive one test's application (static singletons of the app). */
    public static void forgetStaticState() {
        DataCachingHelper.mDataCachingHelper = null;
        try {
            // ButterKnife's click debouncer is re-enabled by a runnable posted to a main looper that
            // a finished test may never have run.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // subscribers registered by an earlier test's activities, presenters and app; this
            // test's application has registered its AppManager already
            java.lang.reflect.Field subscribers = org.simple.eventbus.EventBus.class.getDeclaredField("mSubscribers");
            subscribers.setAccessible(true);
            ((java.util.Map<?, ?>) subscribers.get(org.simple.eventbus.EventBus.getDefault())).clear();
            org.simple.eventbus.EventBus.getDefault().register(com.jess.arms.utils.ArmsUtils
                    .obtainAppComponentFromContext(RuntimeEnvironment.getApplication()).appManager());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user's tap: after the app's 2 s double-click guard, then the main looper runs. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Texts of the visible TextViews (buttons included) of the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) texts.add(t.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private static JsonObject post(String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(StandIn.BASE + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                return JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("POST " + path, e);
        }
    }

    /** The latest shown dialog that holds a view with this id (the app's own dialogs), or null. */
    public static android.app.Dialog dialogWith(int viewId) {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) return shown.get(i);
        }
        return null;
    }

    /** The value of an object's private field (to wait for state a screen keeps to itself). */
    public static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Texts of the visible TextViews under one view (a row, a compound widget), in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** The next started activity of the given class, skipping others started before it; null when none. */
    public static Intent nextStartedActivity(Class<?> activityClass) {
        for (Intent i = nextStartedActivity(); i != null; i = nextStartedActivity()) {
            if (i.getComponent() != null && activityClass.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }
}
