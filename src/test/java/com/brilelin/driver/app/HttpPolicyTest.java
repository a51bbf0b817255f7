package com.brilelin.driver.app;

import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.login.LoginActivity;
import com.brilelin.driver.ui.mypage.star.StarActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Headers on every request, and logout on a token the server refuses or that has expired. */
@RunWith(RobolectricTestRunner.class)
public class HttpPolicyTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        // Clears the recorded requests, so a wait for size() == 1 can't be met by an earlier
        // test's request.
        StandIn.reset();
        AppDriver.forgetStaticState();
    }

    private List<JsonObject> rateRequests() {
        return StandIn.requestsTo("/api/Drivers/GetRateDetail");
    }

    @Test
    public void everyRequestCarriesTheAppHeadersAndTheToken() {
        LoginEntity login = AppDriver.storeLogin();
        Robolectric.buildActivity(StarActivity.class).setup();
        AppDriver.waitUntil("the rating request", () -> rateRequests().size() == 1);
        JsonObject headers = rateRequests().get(0).getAsJsonObject("headers");
        assertEquals(login.getTokenType() + " " + login.getAccessToken(), headers.get("authorization").getAsString());
        assertEquals("3.6.1", headers.get("version").getAsString());
        assertEquals("Driver", headers.get("apptype").getAsString());
        assertEquals("app", headers.get("clienttype").getAsString());
        assertEquals("Android", headers.get("systemtype").getAsString());
        // The expected city header falls back to CTU when the stored login has no city identity.
        assertEquals(login.getCityIdentity() == null ? "CTU" : login.getCityIdentity(), headers.get("cityidentity").getAsString());
    }

    @Test
    public void aTokenTheServerRefusesLogsOut() {
        LoginEntity login = AppDriver.storeLogin();
        login.setAccessToken("revoked");
        DataCachingHelper.getInstance().saveLoginData(login);
        Robolectric.buildActivity(StarActivity.class).setup();
        AppDriver.waitUntil("the logout", () -> DataCachingHelper.getInstance().getLoginData() == null);
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenLogsOutThoughTheRequestStillGoes() {
        LoginEntity login = AppDriver.storeLogin();
        // Expires is in whole seconds since the epoch, and sixty seconds before now is already
        // past: for now = 1000060 s this stores 1000000.
        login.setExpires((int) (System.currentTimeMillis() / 1000 - 60));
        DataCachingHelper.getInstance().saveLoginData(login);
        Robolectric.buildActivity(StarActivity.class).setup();
        // The request is still sent and counted before the logout is awaited, which is what
        // separates this case from a refused token.
        AppDriver.waitUntil("the request", () -> rateRequests().size() == 1);
        AppDriver.waitUntil("the logout", () -> DataCachingHelper.getInstance().getLoginData() == null);
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStartedActivity().getComponent().getClassName());
        // Only one LoginActivity start is expected; the expired token must not launch the login
        // screen a second time.
        assertNull(AppDriver.nextStartedActivity());
    }
}
