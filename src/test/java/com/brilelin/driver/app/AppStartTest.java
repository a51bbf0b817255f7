package com.brilelin.driver.app;

import android.app.Application;

import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.model.api.service.CommonService;
import com.brilelin.driver.model.entity.AppVersionEntity;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechSynthesizer;
import com.jess.arms.base.App;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The application's start-up. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Test
    public void theAppStartsWithItsBackendPushAndSpeechSetUp() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof IronAirApplication);

        // the delegate built the component every screen hangs on from GlobalConfiguration:
        // its Retrofit calls APP_DOMAIN, and the app's request handler adds its headers
        StandIn.reset();
        BaseData<AppVersionEntity> version = ((App) app).getAppComponent().repositoryManager()
                .obtainRetrofitService(CommonService.class).getLatestVersion().blockingFirst();
        assertTrue(version.isSuccess());
        assertEquals(49, version.getData().getVersionNum());
        JsonObject headers = StandIn.requestsTo("/api/AppVersion/GetLatestVersion").get(0).getAsJsonObject("headers");
        assertEquals("Driver", headers.get("apptype").getAsString());

        // push registered this install; speech is set up with both voice switches on
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        assertNotNull(SpeechSynthesizer.getSynthesizer());
        assertTrue(DataHelper.getInstance().getBooleanSF("special_voice"));
        assertTrue(DataHelper.getInstance().getBooleanSF("voiceFunction"));
        // a spoken message reads a phone's last four digits one by one
        ((IronAirApplication) app).startSpeaking("乘客手机尾号1234已上车");
        AppDriver.waitUntil("the speech", () -> SpeechSynthesizer.getSpokenTexts().contains("乘客手机尾号1 2 3 4 已上车"));

        // an exception nothing catches is logged and reported, and the app goes on
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("test"));
    }
}
