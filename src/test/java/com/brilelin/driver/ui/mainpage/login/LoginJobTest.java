/*
 * Drives LoginActivity against the StandIn server through its phone and password fields and its
 * login button. A correct login must store the login data, send one SignIn request with the phone
 * as login_id, show the success toast and start IndexActivity. A wrong password must leave the
 * screen open and show the server's message. Malformed input must be refused by local checks with
 * no request sent. Each test builds a new activity after resetting the server and static state.
 */
package com.brilelin.driver.ui.mainpage.login;

import android.widget.EditText;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging in against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private LoginActivity activity;

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void open() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        // setup() takes the activity through create, start and resume, so its views are ready for
        // logIn.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Fills both fields and taps login; the same helper drives valid and invalid input.
     */
    private void logIn(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_login_ID)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        AppDriver.click(activity.findViewById(R.id.tv_login));
    }

    @Test
    public void rightPasswordStoresTheLoginAndOpensTheMainScreen() {
        logIn(AppDriver.PHONE, AppDriver.PASSWORD);
        // The sign-in is asynchronous; the login screen finishing is what marks its end.
        AppDriver.waitUntil("the main screen", () -> activity.isFinishing());
        assertEquals(IndexActivity.class.getName(), AppDriver.nextStartedActivity().getComponent().getClassName());
        // Called again before reading, so the read below does not rest on static state the sign-in
        // left.
        AppDriver.forgetStaticState();
        assertEquals(AppDriver.PHONE, DataCachingHelper.getInstance().getLoginData().getPhone());
        List<JsonObject> signIns = StandIn.requestsTo("/api/Drivers/SignIn");
        assertEquals(1, signIns.size());
        // The request body is stored as a string and parsed here as a JSON object.
        JsonObject body = JsonParser.parseString(signIns.get(0).get("body").getAsString()).getAsJsonObject();
        assertEquals(AppDriver.PHONE, body.get("login_id").getAsString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        logIn(AppDriver.PHONE, "b999999");
        AppDriver.waitUntil("the server's answer", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the login screen stays open.
        assertTrue(!activity.isFinishing());
        // the HTTP policy shows a failed Status's message in a snackbar too
        assertTrue(AppDriver.visibleTexts(activity).contains("账号或密码错误"));
        // Nothing is stored when the server refuses.
        assertNull(DataCachingHelper.getInstance().getLoginData());
    }

    @Test
    public void badPhoneOrPasswordIsRefusedBeforeAnyRequest() {
        // A seven-digit phone fails the phone check, so the password is never judged.
        logIn("1380013", AppDriver.PASSWORD);
        assertEquals(activity.getString(R.string.login_judge_hint), ShadowToast.getTextOfLatestToast());
        // With a valid phone, this password fails the password check.
        logIn(AppDriver.PHONE, "abc_12");
        assertEquals(activity.getString(R.string.password_error_hint), ShadowToast.getTextOfLatestToast());
        // Empty fields get their own hint, apart from the format hints.
        logIn("", "");
        assertEquals(activity.getString(R.string.login_password_hint), ShadowToast.getTextOfLatestToast());
        // None of the three attempts reached the server.
        assertEquals(0, StandIn.requestsTo("/api/Drivers/SignIn").size());
    }
}
