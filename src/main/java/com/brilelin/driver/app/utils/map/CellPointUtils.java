/*
 * Appends a diagnostic record to a JSON list stored in shared preferences under "cellPoint". Each
 * addPoint call reads back the stored list and adds a PointEntity. The entity carries the caller's
 * data plus local time, network and GPS state, trace-service state, device brand and model, OS
 * release, app version and driver code. The whole list is then written back.
 */
package com.brilelin.driver.app.utils.map;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.CommonUtil;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.PointEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CellPointUtils {

    private Context context;

    public static final String CELL_POINT = "cellPoint";
    private static CellPointUtils instance = null;
    private Gson gson;

    private List<PointEntity> list = new ArrayList<>();

    /**
     * Created lazily without synchronization; the first context passed is kept and later ones are
     * ignored.
     */
    public static CellPointUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CellPointUtils(context);
        }
        return instance;
    }

    public CellPointUtils(Context context) {
        this.context = context;
        this.gson = new Gson();
    }

    public void addPoint(String data) {
        if (gson == null)
            gson = new Gson();
        // When the stored string is empty, the in-memory list is used as it is; otherwise the
        // parsed stored list replaces it, so the preference contents take precedence.
        String point = DataHelper.getInstance().getStringSF(CELL_POINT);
        if (!TextUtils.isEmpty(point)) {
            list.clear();
            list = gson.fromJson(point, new TypeToken<List<PointEntity>>() {
            }.getType());
        }
        LoginEntity entity = DataCachingHelper.getInstance().getLoginData();
        // Stays empty when there is no cached login data.
        String driverCode = "";
        if (entity != null)
            driverCode = entity.getCode();

        // 获取到本地时间
        Date dNow = new Date();
        // Weekday name, date separated by dots, 12-hour time with AM/PM marker and zone name, in
        // the default locale.
        SimpleDateFormat ft = new SimpleDateFormat("E yyyy.MM.dd 'at' hh:mm:ss a zzz");

        PointEntity pointEntity = new PointEntity();
        pointEntity.setData(data);
        pointEntity.setTime(ft.format(dNow));
        pointEntity.setNet(CommonUtil.isNetWorkConnected(context));
        pointEntity.setTraceLife(isTraceServiceRunning());
        pointEntity.setPhone(getDeviceBrand() + "/" + getSystemModel());
        pointEntity.setAndroidCode(getSystemVersion());
        pointEntity.setSoftUpdate(CommonUtil.getVersionName(context));
        pointEntity.setDriverCode(driverCode);
        pointEntity.setGps(AppUtils.getInstance().gpsIsOpen(context) ? true : false);
        list.add(pointEntity);
        String s = gson.toJson(list);
        // The full list is rewritten on every call and grows by one entry each time, with no cap.
        DataHelper.getInstance().SetStringSF(CELL_POINT, s);
    }


    public boolean isTraceServiceRunning() {
        boolean isRunning = false;
        // Returns false when no running services are reported; otherwise true only if one
        // service's class name matches the fixed trace-service name.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals("com.baidu.trace.LBSTraceService")) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 获取手机型号 例如 ： X7
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机品牌  例如 ： HUAWEI
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 获取手机Android 版本（4.4、5.0、5.1 ...）
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
