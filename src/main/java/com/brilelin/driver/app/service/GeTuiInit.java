/*
 * Sets up the push SDK for an activity. It checks the storage-write and phone-state permissions
 * through the package manager and asks the activity for both when the check fails. It then
 * initializes PushManager with DemoPushService and registers GeTuiIntentService to receive the
 * SDK's callbacks.
 */
package com.brilelin.driver.app.service;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.igexin.sdk.PushManager;
import com.brilelin.driver.IronAirApplication;

public class GeTuiInit {
    /**
     * This request code goes to requestPermissions and comes back in the activity's
     * permission-result callback.
     */
    private static final int REQUEST_PERMISSION = 0;

    public static void initClientId(Activity activity) {
        PackageManager pkgManager = IronAirApplication.getInstance().getPackageManager();
        boolean sdCardWritePermission =
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean phoneSatePermission =
                pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // && binds tighter than ||, so a missing phone-state permission triggers the request at
        // any SDK level, while the storage permission only counts from API 23.
        if (Build.VERSION.SDK_INT >= 23 && !sdCardWritePermission || !phoneSatePermission) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION);
        } else {
            PushManager.getInstance().initialize(IronAirApplication.getInstance(), DemoPushService.class);
        }

        // This initialize call runs after either branch, so the SDK is set up even while a
        // permission request is still open.
        PushManager.getInstance().initialize(IronAirApplication.getInstance(), DemoPushService.class);

        PushManager.getInstance().registerPushIntentService(IronAirApplication.getInstance(), GeTuiIntentService.class);
    }
}
