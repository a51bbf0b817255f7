/*
 * Holds the app's session-level actions as one lazily created singleton plus static helpers. The
 * driver's on/off-duty state is cached in driverState and backed by the default preference file.
 * Exits clear login data and that state, stop the listening services, and post the move to
 * LoginActivity onto the main thread through mainHandler. Passive exits go through exitWithReason,
 * which acts only while login data exists and then shows the reason in a toast. A single static
 * loading dialog is shared by all callers.
 */
package com.brilelin.driver.app.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.service.LocationForegoundService;
import com.brilelin.driver.app.service.LockService;
import com.brilelin.driver.app.service.NewMQTTService;
import com.brilelin.driver.app.utils.map.GaoDeTraceUtil;
import com.brilelin.driver.ui.mainpage.login.LoginActivity;
import com.brilelin.driver.ui.widget.CustomProgress;
import com.jess.arms.utils.ArmsUtils;

import java.util.Locale;

/**
 * app / 登录会话状态：退出登录、司机上下班状态、GPS 检查等
 */
public class AppUtils {

    /**
     * 本地存储密钥第一段
     */
    private static final String APP_KEY_1 = "dRv4";

    /**
     * 司机状态存储键：1 下班，2 上班（听单中）
     */
    private static final String KEY_DRIVER_STATE = "driver_state";

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile AppUtils appUtils;

    /**
     * Only one dialog is kept at a time. showProgressDialog replaces it and dismissProgressDialog
     * clears it, so no activity stays referenced after a dismiss.
     */
    private static CustomProgress progressDialog;

    /**
     * Bound to the main looper, so work posted from network threads runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 司机状态，未知时为 -1（从本地读取）
     */
    private double driverState = -1;

    private AppUtils() {
    }

    public static AppUtils getInstance() {
        if (appUtils == null) {
            synchronized (AppUtils.class) {
                if (appUtils == null) {
                    appUtils = new AppUtils();
                }
            }
        }
        return appUtils;
    }

    public static String getAppKey1() {
        return APP_KEY_1;
    }

    /**
     * 手机品牌（大写），如 HUAWEI、HONOR
     */
    public static String getDeviceBrand() {
        return Build.BRAND == null ? "" : Build.BRAND.toUpperCase(Locale.ROOT);
    }

    /**
     * app 是否有界面在前台
     */
    public static boolean isAppForeground() {
        // Any failure while reaching the app component counts as not in the foreground.
        try {
            return ArmsUtils.obtainAppComponentFromContext(IronAirApplication.getInstance())
                    .appManager().getCurrentActivity() != null;
        } catch (Exception e) {
            return false;
        }
    }

    //=================================== 司机上下班状态 ===================================

    public double getDriverState() {
        // -1 means not loaded. The stored string is parsed once and cached; if nothing is stored
        // or it does not parse, the value stays -1 and the next call reads the file again. Values
        // round-trip as doubles: setDriverState(2) stores "2.0", which parses back to 2.0.
        if (driverState == -1) {
            String state = DataHelper.getInstance().getStringSF(KEY_DRIVER_STATE);
            if (!TextUtils.isEmpty(state)) {
                try {
                    driverState = Double.parseDouble(state);
                } catch (NumberFormatException e) {
                    driverState = -1;
                }
            }
        }
        return driverState;
    }

    public void setDriverState(double state) {
        // The cache is set before the write, so a read right after sees the new value.
        driverState = state;
        DataHelper.getInstance().SetStringSF(KEY_DRIVER_STATE, String.valueOf(state));
    }

    /**
     * Widens to the double overload, so int and double callers store the same text.
     */
    public void setDriverState(int state) {
        setDriverState((double) state);
    }

    //=================================== GPS ===================================

    /**
     * GPS 定位是否打开
     */
    public boolean gpsIsOpen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network location alone still gives false.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    //=================================== 退出 ===================================

    /**
     * 退出程序：关闭所有界面
     */
    public void exitApp() {
        ArmsUtils.killAll();
    }

    /**
     * 清除登录信息并停止听单相关服务（不跳转）
     */
    public void exitLogin(Application application) {
        DataCachingHelper.getInstance().removeLoginData();
        // After the key is removed and the cache reset, the next getDriverState finds nothing
        // stored and returns -1.
        DataHelper.getInstance().removeSF(KEY_DRIVER_STATE);
        driverState = -1;
        stopServices(application);
    }

    /**
     * 主动退出登录，回到登录页
     */
    public void exitLoginStartLoginActivity(Application application) {
        // Unlike the passive exits, this runs even when no login data is present and shows no
        // toast.
        exitLogin(application);
        startLoginActivity(application);
    }

    /**
     * token 过期，重新登录
     */
    public void tokenOvertimeExitLogin(Application application) {
        exitWithReason(application, application.getString(R.string.token_overtime_exit_login));
    }

    /**
     * 账号已在其他设备登录（单点登录）
     */
    public void singleSignOnExitLogin(Application application) {
        exitWithReason(application, application.getString(R.string.single_sign_on_exit_login));
    }

    /**
     * 本地加密数据校验失败
     */
    public void fileCorruptedExitLogin(Application application) {
        exitWithReason(application, application.getString(R.string.file_corrupted_exit_login));
    }

    /**
     * 被动退出（可能在网络线程、多次调用）：仅在仍有登录信息时执行一次
     */
    private synchronized void exitWithReason(final Application application, final String reason) {
        // synchronized makes concurrent callers take turns, and any call that finds getLoginData
        // null returns here without exiting again.
        if (DataCachingHelper.getInstance().getLoginData() == null) {
            return;
        }
        exitLogin(application);
        startLoginActivity(application);
        // Posted after startLoginActivity's own post. The main looper runs posts in order, so the
        // toast appears after the screens are closed and the login page is started. The
        // Application context keeps the toast valid with no activity open.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(application, reason, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 关闭所有界面并打开登录页（主线程执行）
     */
    private void startLoginActivity(final Context context) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ArmsUtils.killAll();
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK is required because the context is the Application, not an activity.
                // CLEAR_TASK leaves LoginActivity alone in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });
    }

    private void stopServices(Context context) {
        // stopService on a service that is not running just returns false, so this can run whether
        // or not the driver was listening.
        try {
            context.stopService(new Intent(context, NewMQTTService.class));
            context.stopService(new Intent(context, LockService.class));
            context.stopService(new Intent(context, LocationForegoundService.class));
            GaoDeTraceUtil.getInstance().stopTrack();
            ThreadPoolUtil.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //=================================== 加载框 / 图片 ===================================

    public static void showProgressDialog(Activity activity) {
        // A dialog shown on a finishing activity can fail to get a window, so none is made.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Any earlier dialog is closed first, so the static field never loses track of one that is
        // still showing.
        dismissProgressDialog();
        progressDialog = new CustomProgress(activity);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            // dismiss can throw once the dialog's activity window is gone. The field is cleared
            // either way.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
    }

    /**
     * base64 字符串转图片，解析失败返回 null
     */
    public static Bitmap stringToBitmap(String string) {
        try {
            // Base64.decode throws on malformed input, and decodeByteArray returns null when the
            // bytes are not an image; both cases end as null.
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存图片到系统相册
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName) {
        boolean saved = false;
        if (bitmap != null) {
            try {
                // insertImage returns null when the insert fails, so saved is true only when a URI
                // comes back.
                String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, null);
                saved = uri != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The toast is shown in every case; a null bitmap reports failure.
        Toast.makeText(context, saved ? R.string.save_picture_success : R.string.save_picture_failed,
                Toast.LENGTH_SHORT).show();
        return saved;
    }
}
