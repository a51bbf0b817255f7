/* Stand-in for MVPArms (not served by any registry): keeps the list of live activities and the current
 * (foreground) one, fed by ActivityLifecycle; starts and finishes activities; and takes android.os.Message
 * requests posted on the event bus with tag "appmanager_message" (show a Snackbar, start an activity,
 * finish all), passing other requests to the app's HandleListener. */
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public final class AppManager {
    /** Event bus tag of the messages this class takes. */
    public static final String APPMANAGER_MESSAGE = "appmanager_message";
    /** Message.what: start the Intent (or Class) in obj. */
    public static final int START_ACTIVITY = 5000;
    /** Message.what: show the String in obj as a Snackbar on the current activity; arg1 0 short, 1 long. */
    public static final int SHOW_SNACKBAR = 5001;
    /** Message.what: finish every activity. */
    public static final int KILL_ALL = 5002;

    private final Application mApplication;
    private final List<Activity> mActivityList = new LinkedList<>();
    private Activity mCurrentActivity;
    private HandleListener mHandleListener;

    @Inject
    public AppManager(Application application) {
        this.mApplication = application;
        EventBus.getDefault().register(this);
    }

    /** Takes a message posted with tag {@link #APPMANAGER_MESSAGE}. */
    @Subscriber(tag = APPMANAGER_MESSAGE, mode = ThreadMode.MAIN)
    public void onReceive(Message message) {
        switch (message.what) {
            case START_ACTIVITY:
                if (message.obj instanceof Intent) {
                    startActivity((Intent) message.obj);
                } else if (message.obj instanceof Class) {
                    startActivity((Class) message.obj);
                }
                break;
            case SHOW_SNACKBAR:
                if (message.obj != null) {
                    showSnackbar(String.valueOf(message.obj), message.arg1 == 1);
                }
                break;
            case KILL_ALL:
                killAll();
                break;
            default:
                if (mHandleListener != null) {
                    mHandleListener.handleMessage(this, message);
                } else {
                    Timber.w("AppManager: no HandleListener for message what=%d", message.what);
                }
                break;
        }
    }

    public void setHandleListener(HandleListener handleListener) {
        this.mHandleListener = handleListener;
    }

    /** The foreground activity, or null when none is (the app is in the background or has none). */
    public synchronized Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /** The live activities, oldest first. */
    public synchronized List<Activity> getActivityList() {
        return mActivityList;
    }

    /** Starts the intent from the current activity, or from the application in a new task when there is none. */
    public void startActivity(Intent intent) {
        Activity current = getCurrentActivity();
        if (current != null) {
            current.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.startActivity(intent);
        }
    }

    public void startActivity(Class activityClass) {
        startActivity(new Intent(mApplication, activityClass));
    }

    /** Finishes every live activity of the given class. */
    public void killActivity(Class<?> activityClass) {
        for (Activity activity : snapshot()) {
            if (activity.getClass().equals(activityClass)) {
                activity.finish();
            }
        }
    }

    /** Finishes every live activity. */
    public void killAll() {
        for (Activity activity : snapshot()) {
            activity.finish();
        }
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<>(mActivityList);
    }

    /** Shows the text on the current activity's content view; with no activity in front, as a Toast. */
    private void showSnackbar(String text, boolean isLong) {
        Activity current = getCurrentActivity();
        View content = current == null ? null
                : current.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content != null) {
            Snackbar.make(content, text, isLong ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mApplication, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    synchronized void addActivity(Activity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    synchronized void removeActivity(Activity activity) {
        mActivityList.remove(activity);
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    synchronized void setCurrentActivity(Activity activity) {
        this.mCurrentActivity = activity;
    }

    /** Clears the current activity if it is this one (it went to the background). */
    synchronized void clearCurrentActivity(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    /** Receives the messages this class does not handle itself. */
    public interface HandleListener {
        void handleMessage(AppManager appManager, Message message);
    }
}
