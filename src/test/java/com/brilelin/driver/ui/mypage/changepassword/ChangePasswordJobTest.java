/*
 * Reaches ChangePasswordActivity from the settings screen, fills its three fields and checks both
 * local validation and the server exchange. Invalid input is refused with a toast before any
 * request is sent. A valid change sends MD5 hashes of the old and new passwords with the driver
 * id, clears the stored login and starts LoginActivity. A server-side rejection keeps the login.
 */
package com.brilelin.driver.ui.mypage.changepassword;

import android.widget.EditText;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.login.LoginActivity;
import com.brilelin.driver.ui.mypage.setting.SettingActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Change password: the three fields are checked, the server takes MD5s of both, and success logs out to login. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest {

    private ChangePasswordActivity screen;

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void open() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        AppDriver.storeLogin();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        AppDriver.click(settings.findViewById(R.id.rl_change_password));
        // The screen is built from the intent the settings click recorded, so it opens as the app
        // would open it.
        screen = Robolectric.buildActivity(ChangePasswordActivity.class, AppDriver.nextStartedActivity(ChangePasswordActivity.class)).setup().get();
    }

    private void submit(String oldPwd, String newPwd, String confirm) {
        ((EditText) screen.findViewById(R.id.edt_old_password)).setText(oldPwd);
        ((EditText) screen.findViewById(R.id.edt_new_password)).setText(newPwd);
        ((EditText) screen.findViewById(R.id.edt_confirm_password)).setText(confirm);
        AppDriver.click(screen.findViewById(R.id.tv_submit));
    }

    private static String md5(String s) throws Exception {
        // BigInteger with signum 1 reads the digest as a positive number, and %032x pads it back
        // to 32 hex digits. Without that padding, a digest with a leading zero byte would print
        // short.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    private List<JsonObject> changes() {
        return StandIn.requestsTo("/api/Drivers/UpdatePwd");
    }

    @Test
    public void aGoodChangeLogsOutAndTheNewPasswordSignsIn() throws Exception {
        submit(AppDriver.PASSWORD, "b765432", "b765432");
        // A successful change ends with the stored login cleared, so this waits for that rather
        // than for the toast.
        AppDriver.waitUntil("the logout", () -> DataCachingHelper.getInstance().getLoginData() == null);
        assertEquals(screen.getString(R.string.change_password_sing_out), ShadowToast.getTextOfLatestToast());
        assertNotNull(AppDriver.nextStartedActivity(LoginActivity.class));
        // The recorded body is a JSON string, so it is parsed again to read its fields.
        JsonObject body = JsonParser.parseString(changes().get(0).get("body").getAsString()).getAsJsonObject();
        // The hashes are compared in lowercase, so the test does not depend on the hex case the
        // app sends.
        assertEquals(md5(AppDriver.PASSWORD), body.get("OldPwd").getAsString().toLowerCase());
        assertEquals(md5("b765432"), body.get("NewPwd").getAsString().toLowerCase());
        assertEquals("D1001", body.get("DID").getAsString());
        // Signing in again with the new password must succeed, which shows the server stored the
        // new hash.
        assertEquals(AppDriver.PHONE, AppDriver.storeLogin(AppDriver.PHONE, "b765432").getPhone());
    }

    @Test
    public void badFieldsAreRefusedAndAWrongOldPasswordKeepsTheLogin() {
        // Each row holds old, new and confirm values with the toast they must produce. For
        // example, "a12" is refused as too short, "b7654_32" is refused for its underscore, and
        // the last row matches in form but not in value.
        String[][] cases = {
                {"", "b765432", "b765432", screen.getString(R.string.old_password_hint)},
                {"a12", "b765432", "b765432", screen.getString(R.string.password_error_hint)},
                {AppDriver.PASSWORD, "", "", screen.getString(R.string.new_password_hint)},
                {AppDriver.PASSWORD, "b7654_32", "b7654_32", screen.getString(R.string.password_error_hint)},
                {AppDriver.PASSWORD, "b765432", "", screen.getString(R.string.confirm_password_hint)},
                {AppDriver.PASSWORD, "b765432", "b7654_32", screen.getString(R.string.password_error_hint)},
                {AppDriver.PASSWORD, "b765432", "b765433", screen.getString(R.string.confirm_password_judge)},
        };
        for (String[] c : cases) {
            submit(c[0], c[1], c[2]);
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused cases may reach the server.
        assertTrue(changes().isEmpty());

        // This old password is well formed, so it passes local checks and only the server refuses
        // it.
        submit("c111111", "b765432", "b765432");
        AppDriver.waitUntil("the server's answer", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(DataCachingHelper.getInstance().getLoginData());
        assertNull(AppDriver.nextStartedActivity(LoginActivity.class));
    }
}
