package com.brilelin.driver.app.service;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SocketService and PlayMusicService, which nothing in the app starts, run as their code says. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
    }

    @Test
    public void theMusicServiceLoopsItsTuneAndStartsAgainWhenStopped() throws Exception {
        // Gives every data source an empty MediaInfo, so the shadow player can prepare whatever
        // the service loads instead of rejecting unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand.
        ServiceController<PlayMusicService> music = Robolectric.buildService(PlayMusicService.class).create().startCommand(0, 1);
        // The player is a private field, so reflection is the only way to reach it.
        Field f = PlayMusicService.class.getDeclaredField("mMediaPlayer");
        f.setAccessible(true);
        MediaPlayer player = (MediaPlayer) f.get(music.get());
        assertTrue(player.isLooping());
        AppDriver.waitUntil("the tune", player::isPlaying);
        // Clears earlier starts, so the next started service seen is the one destroy() triggers.
        shadowOf(app).clearStartedServices();
        music.destroy();
        assertFalse(player.isPlaying());
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals(PlayMusicService.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void theSocketServiceConnectsWhenBoundAndSendsItsHeartbeat() {
        Intent bind = new Intent(app, SocketService.class).putExtra("sendData", "{\"BookingId\":\"B5009\"}");
        ServiceController<SocketService> socket = Robolectric.buildService(SocketService.class, bind).create();
        // onBind is called by hand; the binder must hand back this same service instance.
        SocketService.SocketBinder binder = (SocketService.SocketBinder) socket.get().onBind(bind);
        assertEquals(socket.get(), binder.getService());
        // Exactly one request so far, carrying the bind intent's sendData unchanged as its body.
        AppDriver.waitUntil("the heartbeat", () -> StandIn.requestsTo("/pay-socket").size() == 1);
        assertEquals("{\"BookingId\":\"B5009\"}", StandIn.requestsTo("/pay-socket").get(0).get("body").getAsString());
        socket.destroy();
    }
}
