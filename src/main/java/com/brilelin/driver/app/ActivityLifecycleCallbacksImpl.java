package com.brilelin.driver.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.brilelin.driver.R;

/**
 * Registered through GlobalConfiguration.injectActivityLifecycle: gives every screen that has the
 * shared title bar (toolbar_tool, e.g. include_toolbar_white) a back button that leaves the screen.
 * The bar's title is shown by BaseWEActivity.setTitle.
 */
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        View bar = activity.findViewById(R.id.toolbar_tool);
        if (!(bar instanceof Toolbar)) {
            return;
        }
        Toolbar toolbar = (Toolbar) bar;
        // Set up once, on the first start; screens may swap the icon afterwards in their own onStart.
        if (toolbar.getNavigationIcon() == null) {
            toolbar.setNavigationIcon(ContextCompat.getDrawable(activity, R.mipmap.ic_back_black));
            toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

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
}
