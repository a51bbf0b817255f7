/*
 * Checks DataSecretHelper's encrypted preferences. Strings written by SetSecretStringSF are stored
 * as hex AES/ECB ciphertext under the app key, with a hex MD5 of the plain text under the key name
 * plus "md5". Objects round-trip through saveSecretDeviceData and getSecretDeviceData in the
 * config file. A read whose MD5 mismatches or is missing returns empty or null and removes the
 * value. For login_id and driverInfo that failure also logs out (the cached login is cleared and
 * LoginActivity opens with a toast), but for login_new it does not. The helpers read the raw
 * preferences and decrypt them separately to prove the stored form.
 */
package com.brilelin.driver.app.utils;

import android.content.SharedPreferences;
import android.content.Context;

import com.blankj.utilcode.util.EncryptUtils;
import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.response.DriverInfo;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.ui.mainpage.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The encrypted store: values go through AES with the app key, each with an MD5 beside it; a value that fails its MD5 is dropped, and outside the login keys that logs out. */
@RunWith(RobolectricTestRunner.class)
public class DataSecretHelperTest {

    private final DataSecretHelper store = DataSecretHelper.getInstance();

    @Before
    public void fresh() {
        // Clears static state such as the cached login, so each test starts signed out.
        AppDriver.forgetStaticState();
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Parses two hex digits per byte, then decrypts with the app key in AES/ECB/PKCS5 and reads
     * the result as UTF-8.
     */
    private static String aesDecrypt(String hex) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DictionaryUtil.getAppKey(), "AES"));
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(c.doFinal(bytes), StandardCharsets.UTF_8);
    }

    /**
     * Caches a login so that a logout has something to clear.
     */
    private static LoginEntity signedIn() {
        LoginEntity login = new LoginEntity();
        login.setPhone("13800138000");
        DataCachingHelper.getInstance().saveLoginData(login);
        return login;
    }

    @Test
    public void stringsAreStoredUnderAesAndTheirMd5() throws Exception {
        // A 16-byte key, so the cipher is AES-128.
        assertEquals(16, DictionaryUtil.getAppKey().length);
        store.SetSecretStringSF("allocationInfo", "login_id", "13800138000");
        String stored = prefs("allocationInfo").getString("login_id", null);
        // The ciphertext must not contain the plain number.
        assertFalse(stored.contains("13800138000"));
        assertEquals("13800138000", aesDecrypt(stored));
        assertEquals(EncryptUtils.encryptMD5ToString("13800138000"), prefs("allocationInfo").getString("login_idmd5", null));
        assertEquals("13800138000", store.getSecretStringSF("allocationInfo", "login_id"));

        // a changed value fails its MD5: it is dropped and, for this key, the driver is logged out
        signedIn();
        // Valid ciphertext of a different number with the old MD5 left in place: it decrypts, but
        // the MD5 check fails.
        prefs("allocationInfo").edit().putString("login_id",
                EncryptUtils.encryptAES2HexString("13900139000".getBytes(), DictionaryUtil.getAppKey(), "AES/ECB/PKCS5Padding", null)).commit();
        // A failed string read returns an empty string, not null.
        assertEquals("", store.getSecretStringSF("allocationInfo", "login_id"));
        assertFalse(prefs("allocationInfo").contains("login_id"));
        // The logout runs on the main looper, so it is idled before its effects are checked.
        ShadowLooper.idleMainLooper();
        assertNull(DataCachingHelper.getInstance().getLoginData());
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStartedActivity().getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.file_corrupted_exit_login), ShadowToast.getTextOfLatestToast());

        // a value without its MD5 counts as absent and is dropped
        store.SetSecretStringSF("allocationInfo", "login_id", "13800138000");
        prefs("allocationInfo").edit().remove("login_idmd5").commit();
        assertEquals("", store.getSecretStringSF("allocationInfo", "login_id"));
        assertFalse(prefs("allocationInfo").contains("login_id"));
    }

    @Test
    public void objectsRoundTripAndATamperedLoginIsDroppedWithoutLogout() {
        LoginEntity login = signedIn();
        login.setAccessToken("tok");
        // Saving reports success as true.
        assertTrue(store.saveSecretDeviceData("login_new", login));
        assertEquals("tok", ((LoginEntity) store.getSecretDeviceData("login_new")).getAccessToken());

        DriverInfo info = new DriverInfo();
        info.setCode("CD1001");
        assertTrue(store.saveSecretDeviceData("driverInfo", info));
        assertEquals("CD1001", ((DriverInfo) store.getSecretDeviceData("driverInfo")).getCode());

        // Shaped like an MD5, 32 hex digits, but not the stored object's, so the check fails.
        prefs("config").edit().putString("login_newmd5", "0123456789abcdef0123456789abcdef").commit();
        assertNull(store.getSecretDeviceData("login_new"));
        assertFalse(prefs("config").contains("login_new"));
        ShadowLooper.idleMainLooper();
        // For login_new a failed check starts no LoginActivity.
        assertNull(AppDriver.nextStartedActivity());

        // another key that fails its MD5 logs out (the stored login is still in memory here)
        DataCachingHelper.getInstance().saveLoginData(login);
        prefs("config").edit().putString("driverInfomd5", "0123456789abcdef0123456789abcdef").commit();
        assertNull(store.getSecretDeviceData("driverInfo"));
        ShadowLooper.idleMainLooper();
        // This time the failure opens LoginActivity and clears the cached login.
        assertNotNull(AppDriver.nextStartedActivity(LoginActivity.class));
        assertNull(DataCachingHelper.getInstance().getLoginData());
    }
}
