/*
 * Stateless static helpers that read package, network and display information from a Context,
 * format and mask strings for display, hash text and prepare directories. Nothing is kept between
 * calls. Most lookups fall back to "" or false rather than throwing.
 */
package com.brilelin.driver.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 通用工具：版本、网络、屏幕、金额格式、脱敏、MD5、目录
 */
public class CommonUtil {

    /**
     * 本地存储密钥第三段
     */
    private static final String APP_KEY_3 = "Qm7p2";

    public static String getAppKey3() {
        return APP_KEY_3;
    }

    /**
     * 版本名，取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 requests the basic PackageInfo, which already carries versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Wi-Fi is reported only when the active network is both connected and of type TYPE_WIFI,
        // so a Wi-Fi link that is not the active network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 金额保留 scale 位小数（四舍五入），null 按 0
     */
    public static String formatMoney(BigDecimal money, int scale) {
        if (money == null) {
            money = BigDecimal.ZERO;
        }
        // HALF_UP rounds halves away from zero: 2.345 at scale 2 gives "2.35". toPlainString
        // avoids exponent form, so 1E+3 at scale 2 prints as "1000.00".
        return money.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 手机号脱敏：138****1234
     */
    public static String hidePhoneNum(String phone) {
        // Inputs shorter than 7 characters come back unchanged (null as ""), so the two substrings
        // below never overlap. For example, "13812345678" gives "138****5678", and a 7-character
        // input keeps every character around the four stars.
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 身份证号脱敏：保留前4位和后4位
     */
    public static String hideIDCord(String idCard) {
        // Below 9 characters the input is returned as is. Otherwise each middle character becomes
        // a star: 18 characters keep 4 + 4 and get 10 stars, and 9 characters get one.
        if (TextUtils.isEmpty(idCard) || idCard.length() < 9) {
            return idCard == null ? "" : idCard;
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 4));
        for (int i = 4; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /**
     * 32位小写 MD5
     */
    public static String MD5Code(String str) {
        if (str == null) {
            str = "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The UTF-8 bytes are hashed. b & 0xff turns each signed byte into 0..255, so %02x
            // always prints two hex digits, giving 32 characters for the 16-byte digest.
            byte[] digest = md.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this path is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 目录不存在时创建，返回该目录路径
     */
    public static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
        return dirPath;
    }
}
