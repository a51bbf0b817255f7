/*
 * At application onCreate, installs a message handler on the app manager taken from the
 * application's component; its switch has only a default branch, so messages are ignored.
 * attachBaseContext and onTerminate do nothing.
 */
package com.brilelin.driver.app;

import android.app.Application;
import android.content.Context;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.utils.ArmsUtils;

public class AppLifecyclesImpl implements AppLifecycles {

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onCreate(Application application) {
        ArmsUtils.obtainAppComponentFromContext(application).appManager().setHandleListener((appManager, message) -> {
            switch (message.what) {
                default:
                    break;
            }
        });
    }

    @Override
    public void onTerminate(Application application) {

    }

}
