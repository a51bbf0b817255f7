/* Stand-in for the Getui push SDK's PushManager (not served; written from the app's calls only): a
 * plain stand-in. There is no Getui server here, so initialize and registerPushIntentService only
 * remember the classes the app names; no client id or message ever arrives by itself. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private volatile Class<?> pushServiceClass;
    private volatile Class<?> pushIntentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        pushServiceClass = pushService;
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
        pushIntentServiceClass = intentService;
    }

    /** The service class last passed to initialize, or null. */
    public Class<?> getPushServiceClass() {
        return pushServiceClass;
    }

    /** The GTIntentService subclass last registered, or null. */
    public Class<?> getPushIntentServiceClass() {
        return pushIntentServiceClass;
    }
}
