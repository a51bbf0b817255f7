/* Stand-in for MVPArms (not served by any registry): the app's configuration class, named in the manifest
 * by a <meta-data android:name="<class>" android:value="ConfigModule"/> of the application; AppDelegate
 * finds it (ManifestParser) and calls it while the application starts. */
package com.jess.arms.integration;

import android.app.Application;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;

import java.util.List;

public interface ConfigModule {
    /** Sets the options (base URL, HTTP handler, error listener, Gson/OkHttp/Retrofit/RxCache set-up). */
    void applyOptions(Context context, GlobalConfigModule.Builder builder);

    /** Adds callbacks run with the Application's attachBaseContext / onCreate / onTerminate. */
    void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles);

    /** Adds callbacks registered for every Activity. */
    void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles);

    /** Adds callbacks registered on every FragmentActivity's support fragment manager. */
    void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
