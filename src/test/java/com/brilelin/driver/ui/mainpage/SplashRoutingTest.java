package com.brilelin.driver.ui.mainpage;

import android.content.Intent;
import android.os.Looper;

import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.brilelin.driver.ui.mainpage.login.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash waits 2 s, then opens the login screen, or the main screen for a stored login. */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    @BeforeClass
    public static void server() {
        // ensureRunning returns at once after its first call in the JVM, so each test class can
        // call it without starting the server again.
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        // Cleared before every test, so a login stored by one test does not carry into the next
        // through static fields.
        AppDriver.forgetStaticState();
    }

    private ActivityController<SplashActivity> launch() {
        // Built as the launcher would build it, with MAIN and LAUNCHER and without
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT, so it takes the normal cold-start path rather than the
        // one tested last.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() drives the activity through create, start and resume, so any delayed routing is
        // posted before the clock is advanced.
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    @Test
    public void withNothingStoredGoesToLogin() {
        ActivityController<SplashActivity> splash = launch();
        // 1900 ms is just short of the 2 s delay, so nothing may have started yet; the next 200 ms
        // brings the clock to 2100 ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull("nothing opens before 2 s", AppDriver.nextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = AppDriver.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Once the splash has routed, it must also finish itself.
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void withAStoredLoginGoesToTheMainScreen() {
        AppDriver.storeLogin();
        // Clearing static state after storing the login leaves only what was stored, as on a fresh
        // start, so the splash has to read the login back.
        AppDriver.forgetStaticState();
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(IndexActivity.class.getName(), AppDriver.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushMessageOpensTheMainScreenOnceAndLeavingEarlyOpensNothing() {
        AppDriver.storeLogin();
        AppDriver.forgetStaticState();
        // A tapped push arrives as a MAIN intent with the message under "getuiMessage". With a
        // stored login, the main screen must open at once, before the clock moves, and must carry
        // the message on.
        Intent tapped = new Intent(Intent.ACTION_MAIN).putExtra("getuiMessage", new TransparentMessageEntity());
        Robolectric.buildActivity(SplashActivity.class, tapped).setup();
        Intent next = AppDriver.nextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("getuiMessage"));
        // Idling past 2 s then proves that the delayed route is not also taken, so the main screen
        // opens only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(AppDriver.nextStartedActivity());

        // the driver backs out of the splash before 2 s
        ActivityController<SplashActivity> splash = launch();
        // Backing out before the delay ends must cancel the pending route; nothing starts even
        // after 2100 ms.
        splash.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(AppDriver.nextStartedActivity());
    }

    @Test
    public void broughtToFrontOnlyCloses() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks a task being brought back rather than started
        // fresh. In that case the splash must only close.
        Intent again = new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // Only create() runs here, not setup(), so the activity is never resumed.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, again).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(splash.isFinishing());
        assertNull(AppDriver.nextStartedActivity());
        // The activity asks to finish, but nothing drives onDestroy under a manual controller, so
        // isDestroyed stays false.
        assertFalse(splash.isDestroyed());
    }
}
