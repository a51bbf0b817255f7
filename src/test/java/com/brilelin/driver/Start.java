package com.brilelin.driver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): with the stand-in server and the broker up, Robolectric has created
 * IronAirApplication; with the permissions the app asks for granted, this launches the manifest's launcher activity as Android would, lets the
 * splash's 2 s pass, follows the screens it opens and prints the one it reaches with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandIn.ensureRunning();
        Application app = RuntimeEnvironment.getApplication();
        // a phone whose user has granted what the app asks for
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity screen = null;
        while (intent != null) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            intent = AppDriver.nextStartedActivity();
            // system screens (permission requests and the like) are not the app's
            while (intent != null && intent.getComponent() == null) intent = AppDriver.nextStartedActivity();
        }
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + AppDriver.visibleTexts(screen));
    }
}
