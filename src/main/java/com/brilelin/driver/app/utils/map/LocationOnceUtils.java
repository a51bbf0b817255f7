/*
 * Gets a single high-accuracy location fix through the AMap location client, in one shared
 * instance. initOption releases any earlier client and builds a new one set for one fix with
 * address and no cache, and startLocation asks for it. The client listener saves the coordinates
 * to preferences and passes each successful fix to the one static listener set by
 * setLocationListener. needLocationNew either reuses a caller's fix that is at most 30 seconds old
 * or runs this init, start and listen sequence, then hands a LatLng to the caller's callback.
 */
package com.brilelin.driver.app.utils.map;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.ToastUtils;

public class LocationOnceUtils {


    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LocationOnceUtils locationUtil;
    private AMapLocationClient mLocationClient = null;
    /**
     * One static slot: each setLocationListener call replaces the previous listener.
     * onLocationChanged calls it without a null check, so it must be set before a successful fix
     * arrives.
     */
    private static GetLocationSuccseeListener listener;
    private AMapLocationClientOption mLocationOption = null;


    /**
     * Last coordinate handed to a LocationNewCallBack.
     */
    LatLng newlatLng=null;




    public static LocationOnceUtils getInstance() {
        if (locationUtil == null) {
            synchronized (LocationOnceUtils.class) {
                if (locationUtil == null) {
                    locationUtil = new LocationOnceUtils();
                }
            }
        }
        return locationUtil;
    }


    /*******定位参数*************/
    public void initOption(Context context) {
        // Releases any client left from an earlier call, so repeated initOption calls do not leave
        // old clients running.
        stopLocation();
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapLocationListener);

        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setNeedAddress(true);
        mLocationOption.setInterval(3000);
        // Once mode: the client delivers one fix per startLocation call.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Cache disabled so the fix comes from a new lookup and not from a stored result.
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);

    }

    /*****开始定位************/
    public void startLocation(){
        // Does nothing before initOption or after stopLocation, since both leave the client null.
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }

    }


    /**
     * 停止定位
     */
    public void stopLocation(){
            // Teardown order: background mode off, stop, unregister the listener, destroy; the
            // fields are then nulled so startLocation becomes a no-op until initOption runs again.
            if (null != mLocationClient) {
                //后台定位
                mLocationClient.disableBackgroundLocation(true);
                mLocationClient.stopLocation();
                mLocationClient.unRegisterLocationListener(mAMapLocationListener);
                mLocationClient.onDestroy();
            }
            mLocationClient = null;
            mLocationOption = null;
        }


    /****请求最新位置信息*****/
    public void needLocationNew(AMapLocation aMapLocation,LocationNewCallBack callBack ){
        // A null fix always triggers a new lookup; a non-null one is first checked for age.
        if (aMapLocation!=null){
            // Age in milliseconds against the device clock: a fix taken 45000 ms ago (> 30000)
            // triggers a new lookup, one taken 10000 ms ago is reused.
            if (System.currentTimeMillis()-aMapLocation.getTime()>30*1000){
                // The listener is registered after startLocation; the fix is delivered through the
                // static listener slot and reaches callBack only on error code 0.
                LocationOnceUtils locationUtil = LocationOnceUtils.getInstance();
                // 初始化定位
                locationUtil.initOption(IronAirApplication.getInstance());
                // 开始定位
                locationUtil.startLocation();
                //设置定位监听
                locationUtil.setLocationListener(new LocationOnceUtils.GetLocationSuccseeListener() {
                    @Override
                    public void getLocation(AMapLocation aMapLocation) {
                        // Error code 0 means a usable fix; anything else shows a network-check
                        // toast and never calls callBack.
                        if (aMapLocation.getErrorCode()==0) {
                            newlatLng=new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                            if (callBack!=null){
                                callBack.callback(newlatLng);
                            }

                        }else {
                            ToastUtils.showToast("定位失败，请检查网络");
                        }
                    }
                });
            }else {
                // Reuse path: callBack runs at once on this thread and must not be null here,
                // since this branch calls it without a check.
                newlatLng=new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                callBack.callback(newlatLng);

            }
        }else {
            // No fix given: same one-shot lookup as the stale case.
            LocationOnceUtils locationUtil = LocationOnceUtils.getInstance();
            // 初始化定位
            locationUtil.initOption(IronAirApplication.getInstance());
            // 开始定位
            locationUtil.startLocation();
            //设置定位监听
            locationUtil.setLocationListener(new LocationOnceUtils.GetLocationSuccseeListener() {
                @Override
                public void getLocation(AMapLocation aMapLocation) {
                    if (aMapLocation.getErrorCode()==0) {
                        newlatLng=new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                        if (callBack!=null){
                            callBack.callback(newlatLng);
                        }

                    }else {
                        ToastUtils.showToast("定位失败，请检查网络");
                    }
                }
            });
        }

    }



    /**
     * Saves each successful fix to preferences and forwards it; on error it only logs, so the
     * static listener is never called with a failed fix.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    double mCurrentLat = amapLocation.getLatitude();  //获取纬度
                    double mCurrentLon = amapLocation.getLongitude();  //获取经度
                    // Stored as decimal text by string concatenation, for example 30.5 becomes
                    // "30.5".
                    DataHelper.getInstance().SetStringSF("lat",mCurrentLat+"");
                    DataHelper.getInstance().SetStringSF("lon",mCurrentLon+"");
                    //回调定位
                    listener.getLocation(amapLocation);
                }else{
                    Log.e("AmapError","location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };


    /**
     * Receives every successful fix through the static slot.
     */
    public interface GetLocationSuccseeListener {
        void getLocation(AMapLocation aMapLocation);
    }

    /**
     * Receives only the coordinates of the fix chosen by needLocationNew.
     */
    public interface LocationNewCallBack{
        void callback(LatLng latLng);
    }

    /****定位结果监听*****/
    public void setLocationListener(GetLocationSuccseeListener listener) {
        // Static assignment, so the listener outlives the calling object until it is replaced.
        LocationOnceUtils.listener = listener;
    }

}
