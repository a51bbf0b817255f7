/* Stand-in for AMap location SDK's AMapLocationClient (the served jar reaches the vendor's servers
 * and is left out of the build): a device stand-in. The position comes from a setting, the Java
 * system property "standin.location" = "lat,lng" (read at every fix; default 30.5728,104.0668).
 * A value that is not "lat,lng" gives a failed fix (error code 12) instead. startLocation delivers
 * a fix to the listeners on the main looper, then again every interval ms unless the option asks
 * for a single fix, until stopLocation/onDestroy. Background location only keeps its flag. */
package com.amap.api.location;

import android.content.Context;
import android.location.LocationManager;
import android.app.Notification;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    public static final String LOCATION_PROPERTY = "standin.location";
    public static final String DEFAULT_LOCATION = "30.5728,104.0668";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean backgroundLocation;
    private int session;

    public AMapLocationClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option.copy();
    }

    public void startLocation() {
        final int mySession = ++session;
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || mySession != session) {
                    return;
                }
                deliver(makeFix());
                if (option.isOnceLocation()) {
                    started = false;
                } else {
                    handler.postDelayed(this, Math.max(1000L, option.getInterval()));
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
        session++;
    }

    public boolean isStarted() {
        return started;
    }

    public void enableBackgroundLocation(int notificationId, Notification notification) {
        backgroundLocation = true;
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        backgroundLocation = false;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private void deliver(AMapLocation fix) {
        for (AMapLocationListener l : new ArrayList<AMapLocationListener>(listeners)) {
            l.onLocationChanged(fix);
        }
    }

    /** A fix at the position the "standin.location" setting names. */
    static AMapLocation makeFix() {
        String setting = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION);
        AMapLocation fix = new AMapLocation(LocationManager.GPS_PROVIDER);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        String[] parts = setting.split(",");
        try {
            if (parts.length != 2) {
                throw new NumberFormatException(setting);
            }
            fix.setLatitude(Double.parseDouble(parts[0].trim()));
            fix.setLongitude(Double.parseDouble(parts[1].trim()));
            fix.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        } catch (NumberFormatException e) {
            fix.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            fix.setErrorInfo("no position: " + LOCATION_PROPERTY + "=" + setting);
        }
        return fix;
    }
}
