/*
 * Runs continuous AMap location for the driver app in one shared instance and keeps the latest fix
 * for other code. initOption builds the client (3000 interval, high accuracy, address, no cache)
 * and loads the login record and Gson; startLocation then begins updates. Each successful fix
 * writes lat/lon to preferences, rebuilds a DriverLocationEntity snapshot when the login has a
 * city id and code, saves its JSON, updates the current LatLng and passes the fix to the static
 * listener. showBackgroundLocation and cancleBackgroundLocation switch the foreground notification
 * on and off, guarded by showNotifi; stopLocation releases the client and resets that guard.
 */
package com.brilelin.driver.app.utils.map;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.CommonUtil;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.UserInfoUtils;
import com.brilelin.driver.model.entity.DriverLocationEntity;
import com.brilelin.driver.model.entity.LoginEntity;

public class LocationUtilNew {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LocationUtilNew locationUtil;
    /**
     * Null until initOption and again after stopLocation; startLocation checks it, isContinuousLoc
     * and setOnceLocation do not.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Single static slot; onLocationChanged calls it without a null check, so it must be set
     * before the first successful fix.
     */
    private static GetLocationSuccseeListener listener;
    public AMapLocationClientOption mLocationOption = null;
    private LatLng loc;
    /**
     * Read once in initOption; later changes to the stored login are seen only after initOption
     * runs again.
     */
    private LoginEntity mLoginEntity;
    private Gson gson;
    private DriverLocationEntity driverLocationEntity;
    /**
     * Copied into every snapshot built after setDriverRealTimeStatus changes it; starts at 3.
     */
    private int driverRealTimeStatus = 3;
    /**
     * Keeps background mode from being enabled twice or disabled when it is off; stopLocation
     * resets it.
     */
    private boolean showNotifi = false;
    // 通知渠道名称
    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";

    public static LocationUtilNew getInstance() {
        if (locationUtil == null) {
            synchronized (LocationUtilNew.class) {
                if (locationUtil == null) {
                    locationUtil = new LocationUtilNew();
                }
            }
        }
        return locationUtil;
    }

    /**
     * Null until the first successful fix with a non-empty city id and code; afterwards the last
     * snapshot built.
     */
    public DriverLocationEntity getDriverLocation() {
        return driverLocationEntity;
    }

    /**
     * 保存当前司机的状态
     */
    public void setDriverRealTimeStatus(int driverRealTimeStatus) {
        // Affects only snapshots built from the next fix onward; the current snapshot keeps its
        // old state.
        this.driverRealTimeStatus = driverRealTimeStatus;
    }

    /*******定位参数*************/
    public void initOption(Context context) {
        // Must run before startLocation, isContinuousLoc, setOnceLocation and the background
        // methods, which all use this client.
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);

        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setNeedAddress(true);
        mLocationOption.setInterval(3000);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);

        mLoginEntity = UserInfoUtils.getInstance().getInfo(context);
        gson = new Gson();
    }

    /**
     * 后台定位办法
     */
    public void showBackgroundLocation() {
        // 后台定位
        if (mLocationClient != null && !showNotifi) {
            showNotifi = true;
            // Passes notification id 2004 and the notification built by buildNotification; the
            // flag is set first so a second call is skipped.
            mLocationClient.enableBackgroundLocation(2004, buildNotification());
        }
    }

    /**
     * 取消后台定位
     */
    public void cancleBackgroundLocation() {
        if (mLocationClient != null && showNotifi) {
            showNotifi = false;
            mLocationClient.disableBackgroundLocation(true);
        }
    }

    /*****开始定位************/
    public void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    /**
     * 停止定位,彻底关闭定位,释放定位
     */
    public void stopLocation() {
        // Same teardown as LocationOnceUtils plus clearing showNotifi, so background mode can be
        // enabled again after the next initOption.
        if (null != mLocationClient) {
            //后台定位
            mLocationClient.disableBackgroundLocation(true);
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mAMapLocationListener);
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        mLocationOption = null;
        showNotifi = false;
    }

    /**
     * 设置定位时间间隔
     */
    public void isContinuousLoc(int time) {
        // Changes the shared option object and reapplies it; the value uses the same unit as the
        // 3000 set in initOption. Needs initOption first and no stopLocation since.
        mLocationOption.setInterval(time);
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 设置是否单次定位
     */
    public void setOnceLocation(boolean isOnce) {
        // Same requirement as isContinuousLoc: both option and client must exist.
        mLocationOption.setOnceLocation(isOnce);
        mLocationClient.setLocationOption(mLocationOption);
    }

    /**
     * 获取当前定位
     */
    public LatLng getCurrentLoc() {
        // Latest successful coordinate, or null before the first one; not cleared by stopLocation.
        if (loc != null) {
            return loc;
        } else {
            return null;
        }
    }


    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    double mCurrentLat = amapLocation.getLatitude();  //获取纬度
                    double mCurrentLon = amapLocation.getLongitude();  //获取经度
                    DataHelper.getInstance().SetStringSF("lat", mCurrentLat + "");
                    DataHelper.getInstance().SetStringSF("lon", mCurrentLon + "");

                    // Recreates Gson if it is missing, because the JSON steps below need it.
                    if (gson == null) {
                        gson = new Gson();
                    }
                    if (mLoginEntity != null) {
                        // Both the city id and the code must be non-empty; otherwise no snapshot
                        // is built and the previous one stays.
                        if (!TextUtils.isEmpty(mLoginEntity.getCityID()) && !TextUtils.isEmpty(mLoginEntity.getCode())) {
                            Log.e("zzz", "getLocation: " + gson.toJson(mLoginEntity));
                            DriverLocationEntity driverLocationEntity = new DriverLocationEntity();
                            // The city id must be decimal text; Integer.valueOf throws
                            // NumberFormatException inside this callback otherwise.
                            driverLocationEntity.setCity_id(Integer.valueOf(mLoginEntity.getCityID()));
                            // Same name format as GaoDeTraceUtil.getEntityName, for example city
                            // "10" and code "D001" give "10_D001".
                            driverLocationEntity.setEntity_name(mLoginEntity.getCityID() + "_" + mLoginEntity.getCode());
                            driverLocationEntity.setDriver_code(mLoginEntity.getCode());
                            driverLocationEntity.setLatitude(amapLocation.getLatitude());
                            driverLocationEntity.setLongitude(amapLocation.getLongitude());
                            driverLocationEntity.setDirection(amapLocation.getBearing());
                            driverLocationEntity.setRadius(amapLocation.getAccuracy());
                            driverLocationEntity.setSpeed(amapLocation.getSpeed());
                            // Seconds from the device clock, not the fix time: 12345678 ms becomes
                            // 12345 after integer division.
                            driverLocationEntity.setLoc_time(System.currentTimeMillis() / 1000);
                            driverLocationEntity.setSystem("android");
                            driverLocationEntity.setDriver_realtime_state(driverRealTimeStatus);
                            driverLocationEntity.setLoc_type(amapLocation.getLocationType());
                            driverLocationEntity.setVersion(CommonUtil.getVersionName(IronAirApplication.getInstance()));
                            // Published only after every field is set, so getDriverLocation never
                            // returns a partly filled snapshot.
                            LocationUtilNew.this.driverLocationEntity = driverLocationEntity;

                            Log.e("zzz", "getLocation: " + gson.toJson(driverLocationEntity));
                            //保存在sp里
                            DataHelper.getInstance().SetStringSF("amaplocation", gson.toJson(driverLocationEntity));

                        }
                    }

                    //所有需要用到这个定位的都可以通过此方法拿到定位数据
                    loc = new LatLng(mCurrentLat, mCurrentLon);

                    //回调定位
                    listener.getLocation(amapLocation);

                } else {
                    // On error only this log runs; loc, the snapshot and the listener stay
                    // untouched.
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    private NotificationManager notificationManager = null;
    /**
     * Makes the channel be created once per instance; later notifications reuse it.
     */
    boolean isCreateChannel = false;

    @SuppressLint("NewApi")
    private Notification buildNotification() {

        Notification.Builder builder = null;
        Notification notification = null;
        // Channels exist from API 26, so the builder takes a channel id only there.
        if (Build.VERSION.SDK_INT >= 26) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) IronAirApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // The package name serves as the channel id.
            String channelId = IronAirApplication.getInstance().getPackageName();
            //通知渠道的id
            String id = channelId;
            // 用户可以看到的通知渠道的名字.
            CharSequence name = NOTIFICATION_CHANNEL_NAME;
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(id, name,
                        NotificationManager.IMPORTANCE_DEFAULT);
                //设置通知出现时的闪光灯（如果 android 设备支持的话）
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setShowBadge(true);
                //最后在notificationmanager中创建该通知渠道
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }

            builder = new Notification.Builder(IronAirApplication.getInstance().getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(IronAirApplication.getInstance().getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.ic_logo_driver)
                .setContentTitle(IronAirApplication.getInstance().getString(R.string.app_name))
                .setContentText("正在运行")
                .setWhen(System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= 16) {
            // build() from API 16, getNotification() below it.
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        return notification;
    }


    /****定位结果监听*****/
    public void setLocationListener(GetLocationSuccseeListener listener) {
        // Static assignment: one listener for the whole process, replaced by each call.
        LocationUtilNew.listener = listener;
    }

    public interface GetLocationSuccseeListener {
        void getLocation(AMapLocation aMapLocation);
    }


}
