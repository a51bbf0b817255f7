/*
 * Static helpers for handing a destination to an installed map app, converting coordinates between
 * the BD09 and GCJ02 systems, and reading device identifiers. Each map launch builds a scheme URI
 * for its app and passes it to startMap, which pins the intent to that app's package and shows a
 * toast if it cannot start. The coordinate conversions are pure functions of a LatLng. The
 * identifier getters catch their own failures and return "" instead of null.
 */
package com.brilelin.driver.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.brilelin.driver.R;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 手机相关：第三方地图导航、坐标转换（百度 BD09 / 国测局 GCJ02）、登录用设备标识
 */
public class MobileUtils {

    /**
     * Package names checked by isAvilible and used by startMap to pin each intent to its app.
     */
    public static final String PKG_BAIDU = "com.baidu.BaiduMap";
    public static final String PKG_GAODE = "com.autonavi.minimap";
    public static final String PKG_TENCENT = "com.tencent.map";

    /** 系统不给出的 MAC 地址 */
    private static final String FAKE_MAC = "02:00:00:00:00:00";

    /**
     * Shared scale for the sine and cosine terms in both coordinate conversions.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    //=================================== 地图 app ===================================

    /**
     * 是否安装了该包名的 app
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Any package found counts as installed; only NameNotFoundException means it is
            // absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 已安装的地图 app 名称（百度地图、高德地图、腾讯地图，按此顺序）
     */
    public static List<String> getMapList(Context context) {
        // Holds display names only, not package names, in the fixed order Baidu, Gaode, Tencent.
        // An empty list means none of the three is installed.
        List<String> list = new ArrayList<>();
        if (isAvilible(context, PKG_BAIDU)) {
            list.add(context.getString(R.string.baidu_map));
        }
        if (isAvilible(context, PKG_GAODE)) {
            list.add(context.getString(R.string.gaode_map));
        }
        if (isAvilible(context, PKG_TENCENT)) {
            list.add(context.getString(R.string.tengxun_map));
        }
        return list;
    }

    /**
     * 百度地图驾车路线（坐标为 BD09）
     */
    public static void openBaiduMap(Context context, double lat, double lng, String address) {
        // Example: lat 31.2, lng 121.5 and address "A B" give
        // destination=latlng:31.2,121.5|name:A%20B&coord_type=bd09ll&mode=driving&src= followed by
        // the package name. coord_type tells the app the numbers are BD09.
        String uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng
                + "|name:" + encode(address) + "&coord_type=bd09ll&mode=driving&src="
                + context.getPackageName();
        startMap(context, uri, PKG_BAIDU);
    }

    /**
     * 高德地图导航（坐标为 GCJ02）
     */
    public static void openGaoDeNavi(Context context, double lat, double lng, String address) {
        // The app name and address are encoded so that spaces or & inside them cannot split the
        // query. Latitude goes in lat and longitude in lon.
        String uri = "androidamap://navi?sourceApplication=" + encode(context.getString(R.string.app_name))
                + "&poiname=" + encode(address) + "&lat=" + lat + "&lon=" + lng + "&dev=0&style=2";
        startMap(context, uri, PKG_GAODE);
    }

    /**
     * 腾讯地图驾车路线（坐标为 GCJ02）
     */
    public static void openTencentMap(Context context, double lat, double lng, String address) {
        // The start point is the phone's current location, and the destination is given as lat,lng
        // in tocoord.
        String uri = "qqmap://map/routeplan?type=drive&from=" + encode("我的位置") + "&fromcoord=CurrentLocation"
                + "&to=" + encode(address) + "&tocoord=" + lat + "," + lng
                + "&referer=" + context.getPackageName();
        startMap(context, uri, PKG_TENCENT);
    }

    private static void startMap(Context context, String uri, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            // setPackage makes only that map app eligible, so no chooser appears. If the app is
            // missing, startActivity throws and the catch shows no_install_map.
            intent.setPackage(packageName);
            // NEW_TASK lets a non-activity Context, such as the Application, start the map.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(R.string.no_install_map);
        }
    }

    private static String encode(String text) {
        // Uri.encode percent-encodes everything except unreserved characters, so a space becomes
        // %20. null becomes "".
        return text == null ? "" : Uri.encode(text);
    }

    //=================================== 坐标转换 ===================================

    /**
     * 百度坐标 BD09 转 国测局坐标 GCJ02
     */
    public static LatLng BD2GCJ(LatLng bd) {
        // The offsets are removed first, then the radius and the angle are corrected, then the
        // point is rebuilt. LatLng takes latitude first, so sin gives the latitude and cos the
        // longitude.
        double x = bd.longitude - 0.0065;
        double y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }

    /**
     * 国测局坐标 GCJ02 转 百度坐标 BD09
     */
    public static LatLng GCJ2BD(LatLng gcj) {
        double x = gcj.longitude;
        double y = gcj.latitude;
        // The same steps run in reverse order: the radius and angle are corrected with the
        // opposite signs, and the offsets are added last.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    //=================================== 设备标识 ===================================

    /**
     * WLAN MAC 地址，取不到时返回 ""
     */
    @SuppressLint("HardwareIds")
    public static String getMobileMAC(Context context) {
        String mac = null;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read. Its bytes become uppercase hex pairs
                // joined by colons, so bytes 0x0a, 0x1b, ... give "0A:1B:...".
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] bytes = ni.getHardwareAddress();
                if (bytes != null && bytes.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : bytes) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        sb.append(String.format("%02X", b & 0xff));
                    }
                    mac = sb.toString();
                }
            }
        } catch (Exception e) {
            // If listing the interfaces fails, the WifiManager fallback below is tried.
            mac = null;
        }
        if (TextUtils.isEmpty(mac)) {
            try {
                // The application context is used for WIFI_SERVICE, so no activity is held by the
                // manager.
                WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
                mac = info == null ? null : info.getMacAddress();
            } catch (Exception e) {
                mac = null;
            }
        }
        // Both sources can give FAKE_MAC; it and an empty result both return "".
        if (TextUtils.isEmpty(mac) || FAKE_MAC.equals(mac)) {
            return "";
        }
        return mac;
    }

    /**
     * IMSI，无权限或系统不给出时返回 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            // getSubscriberId throws SecurityException without the phone-state permission. That
            // and a null result both give "".
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * IMEI，无权限或系统不给出时返回 ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            // getImei exists only from API 26; older versions use getDeviceId.
            String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
