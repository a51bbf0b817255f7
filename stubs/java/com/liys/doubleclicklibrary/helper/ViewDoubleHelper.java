/* Stand-in for DoubleClickLibrary (com.liys, not served by any registry): after init, the click listeners of the
   views in every resumed activity are wrapped so that a view ignores a second click that comes within the
   given interval of its last accepted click. Views added later are wrapped on the next layout pass. */
package com.liys.doubleclicklibrary.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ViewDoubleHelper {

    /** Decor views that already have the layout listener. */
    private static final Set<View> HOOKED_DECORS = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private ViewDoubleHelper() {
    }

    /** delayMillis: the shortest time between two accepted clicks on one view. */
    public static void init(Application application, final long delayMillis) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (activity.getWindow() == null) {
                    return;
                }
                final View decor = activity.getWindow().getDecorView();
                decor.post(new Runnable() {
                    @Override
                    public void run() {
                        hookTree(decor, delayMillis);
                    }
                });
                if (HOOKED_DECORS.add(decor)) {
                    decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            hookTree(decor, delayMillis);
                        }
                    });
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void hookTree(View view, long delayMillis) {
        View.OnClickListener listener = getOnClickListener(view);
        if (listener != null && !(listener instanceof DoubleClickListener)) {
            view.setOnClickListener(new DoubleClickListener(listener, delayMillis));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hookTree(group.getChildAt(i), delayMillis);
            }
        }
    }

    private static Field sListenerInfoField;
    private static Field sOnClickListenerField;

    /** The click listener set on a view (View keeps it in a hidden holder object). */
    private static View.OnClickListener getOnClickListener(View view) {
        try {
            if (sListenerInfoField == null) {
                sListenerInfoField = View.class.getDeclaredField("mListenerInfo");
                sListenerInfoField.setAccessible(true);
            }
            Object info = sListenerInfoField.get(view);
            if (info == null) {
                return null;
            }
            if (sOnClickListenerField == null) {
                sOnClickListenerField = info.getClass().getDeclaredField("mOnClickListener");
                sOnClickListenerField.setAccessible(true);
            }
            return (View.OnClickListener) sOnClickListenerField.get(info);
        } catch (Exception e) {
            return null;
        }
    }

    private static final class DoubleClickListener implements View.OnClickListener {
        private final View.OnClickListener target;
        private final long delayMillis;
        private long lastClick = -1;

        DoubleClickListener(View.OnClickListener target, long delayMillis) {
            this.target = target;
            this.delayMillis = delayMillis;
        }

        @Override
        public void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            if (lastClick >= 0 && now - lastClick < delayMillis) {
                return;
            }
            lastClick = now;
            target.onClick(v);
        }
    }
}
