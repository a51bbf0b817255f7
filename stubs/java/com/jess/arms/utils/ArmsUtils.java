/* Stand-in for MVPArms (not served by any registry): app-wide helpers. Starting activities, Snackbars and
 * finishing all activities are requests to AppManager, posted on the event bus (tag "appmanager_message"). */
package com.jess.arms.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

import org.simple.eventbus.EventBus;

public final class ArmsUtils {
    private ArmsUtils() {
    }

    /** Starts the activity (from the current activity, or in a new task when there is none). */
    public static void startActivity(Intent intent) {
        Message message = new Message();
        message.what = AppManager.START_ACTIVITY;
        message.obj = intent;
        EventBus.getDefault().post(message, AppManager.APPMANAGER_MESSAGE);
    }

    /** Starts the activity class (from the current activity, or in a new task when there is none). */
    public static void startActivity(Class activityClass) {
        Message message = new Message();
        message.what = AppManager.START_ACTIVITY;
        message.obj = activityClass;
        EventBus.getDefault().post(message, AppManager.APPMANAGER_MESSAGE);
    }

    /** Shows {@code text} as a short Snackbar on the current activity. */
    public static void snackbarText(String text) {
        Message message = new Message();
        message.what = AppManager.SHOW_SNACKBAR;
        message.obj = text;
        message.arg1 = 0;
        EventBus.getDefault().post(message, AppManager.APPMANAGER_MESSAGE);
    }

    /** Finishes every activity. */
    public static void killAll() {
        Message message = new Message();
        message.what = AppManager.KILL_ALL;
        EventBus.getDefault().post(message, AppManager.APPMANAGER_MESSAGE);
    }

    /** Shows a short Toast. */
    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The AppComponent of the application {@code context} belongs to (the Application must implement App). */
    public static AppComponent obtainAppComponentFromContext(Context context) {
        Context application = context.getApplicationContext();
        if (!(application instanceof App)) {
            throw new IllegalStateException(application + " does not implement com.jess.arms.base.App");
        }
        return ((App) application).getAppComponent();
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
