/*
 * Asks for Android runtime permissions and reports the outcome through a RequestPermission
 * callback. Each method first asks AndPermission whether all of its permissions are already
 * granted; if so, it calls onRequestPermissionSuccess at once. Otherwise it requests them through
 * RxPermissions, whose single Boolean is true only when every requested permission was granted,
 * and calls success or fail to match. On the request path the callback runs later, after the user
 * answers, so callers must not assume an outcome when the method returns.
 */
package com.brilelin.driver.app.utils;

import android.app.Activity;
import android.os.Build;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.functions.Consumer;

public class PermissionUtils {
    /**
     * Asks for coarse and fine location, plus background location on Android 10 (API 29) and
     * above. The check and the request use the same set, so on those versions success needs all
     * three.
     */
    public static void location(Activity activity, final RequestPermission requestPermission) {
        boolean hasPer;
        boolean isPlatform10;

        // Decided once and reused, so the check and the request always use the same permission
        // list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isPlatform10 = true;
        } else {
            isPlatform10 = false;
        }

        if (isPlatform10) {
            // On API 29 and above, background location is part of the check, so a device with only
            // foreground location granted goes on to the request path.
            hasPer = AndPermission.hasPermission(activity,
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_BACKGROUND_LOCATION");
        } else {
            hasPer = AndPermission.hasPermission(activity,
                    "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_FINE_LOCATION");
        }

        // When the permissions are already granted, success is reported synchronously and no
        // dialog is shown.
        if (hasPer) {
            requestPermission.onRequestPermissionSuccess();
        } else {
            if (isPlatform10) {
                // Fail is reported if the user denies any one of the three, even when coarse and
                // fine were granted.
                new RxPermissions(activity).request("android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_BACKGROUND_LOCATION")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    requestPermission.onRequestPermissionSuccess();
                                } else {
                                    requestPermission.onRequestPermissionFail();
                                }
                            }
                        });
            } else {
                // Below API 29 only foreground location is requested, so fail means coarse or fine
                // was denied.
                new RxPermissions(activity).request("android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    requestPermission.onRequestPermissionSuccess();
                                } else {
                                    requestPermission.onRequestPermissionFail();
                                }
                            }
                        });
            }

        }
    }

    /**
     * Checks and requests only WRITE_EXTERNAL_STORAGE; file() below also asks for read access.
     */
    public static void write(Activity activity, final RequestPermission requestPermission) {
        boolean hasPer = AndPermission.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (hasPer) {
            requestPermission.onRequestPermissionSuccess();
        } else {
            new RxPermissions(activity).request("android.permission.WRITE_EXTERNAL_STORAGE")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                requestPermission.onRequestPermissionSuccess();
                            } else {
                                requestPermission.onRequestPermissionFail();
                            }
                        }
                    });

        }
    }

    /**
     * Handles the single CAMERA permission: a grant calls success and a denial calls fail.
     */
    public static void launchCamera(Activity activity, final RequestPermission requestPermission) {
        boolean hasPer = AndPermission.hasPermission(activity, "android.permission.CAMERA");
        if (hasPer) {
            requestPermission.onRequestPermissionSuccess();
        } else {
            new RxPermissions(activity).request("android.permission.CAMERA")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                requestPermission.onRequestPermissionSuccess();
                            } else {
                                requestPermission.onRequestPermissionFail();
                            }
                        }
                    });

        }
    }

    /**
     * Handles the single READ_CONTACTS permission the same way as the camera case.
     */
    public static void contacts(Activity activity, final RequestPermission requestPermission) {
        boolean hasPer = AndPermission.hasPermission(activity, "android.permission.READ_CONTACTS");
        if (hasPer) {
            requestPermission.onRequestPermissionSuccess();
        } else {
            new RxPermissions(activity).request("android.permission.READ_CONTACTS")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                requestPermission.onRequestPermissionSuccess();
                            } else {
                                requestPermission.onRequestPermissionFail();
                            }
                        }
                    });

        }
    }


    /**
     * Handles the single READ_PHONE_STATE permission. The callback learns only whether it was
     * granted, with no further detail.
     */
    public static void readPhone(Activity activity, final RequestPermission requestPermission) {
        boolean hasPer = AndPermission.hasPermission(activity, "android.permission.READ_PHONE_STATE");
        if (hasPer) {
            requestPermission.onRequestPermissionSuccess();
        } else {
            new RxPermissions(activity).request("android.permission.READ_PHONE_STATE")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                requestPermission.onRequestPermissionSuccess();
                            } else {
                                requestPermission.onRequestPermissionFail();
                            }
                        }
                    });

        }
    }

    /**
     * Handles the single CALL_PHONE permission. Placing the call itself is left to the success
     * callback.
     */
    public static void call(Activity activity, final RequestPermission requestPermission) {
        boolean hasPer = AndPermission.hasPermission(activity, "android.permission.CALL_PHONE");
        if (hasPer) {
            requestPermission.onRequestPermissionSuccess();
        } else {
            new RxPermissions(activity).request("android.permission.CALL_PHONE")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                requestPermission.onRequestPermissionSuccess();
                            } else {
                                requestPermission.onRequestPermissionFail();
                            }
                        }
                    });

        }
    }

    /**
     * Needs both storage permissions together, so denying either one reports fail. write() checks
     * write access alone.
     */
    public static void file(Activity activity, final RequestPermission requestPermission) {
        boolean hasPer = AndPermission.hasPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        if (hasPer) {
            requestPermission.onRequestPermissionSuccess();
        } else {
            new RxPermissions(activity).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                requestPermission.onRequestPermissionSuccess();
                            } else {
                                requestPermission.onRequestPermissionFail();
                            }
                        }
                    });

        }
    }


    /**
     * Implemented by callers. For each permission check, one of the two methods is called, either
     * directly or from the RxPermissions result.
     */
    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFail();
    }
}
