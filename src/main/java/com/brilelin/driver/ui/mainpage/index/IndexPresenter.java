/*
 * Drives the driver home screen: it loads index data, driver profile, dictionary, ads and
 * new-order counts through IndexContract.Model and pushes results into IndexContract.View. The
 * constructor reads the cached login entity and starts continuous location updates. The latest fix
 * is kept in bdLocation and also written to the stored "lat"/"lon" strings, so accept-order,
 * online, offline and getCurrentLoc can fall back to those before a fix arrives. A one-minute
 * Timer polls new special-order counts until switchAccount, an offline state, destoryTimer or
 * onDestroy cancels it. App upgrade runs from getLatestVersion through the UpgradePopupWindow
 * callback, then either into a DownloadManager download or into a manual HttpURLConnection
 * download whose progress reaches the main thread through mHandler.
 */
package com.brilelin.driver.ui.mainpage.index;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.CommonUtil;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.DataSecretHelper;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.DictionaryUtil;
import com.brilelin.driver.app.utils.NetErrorUtils;
import com.brilelin.driver.app.utils.RxUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.app.utils.UserInfoUtils;
import com.brilelin.driver.app.utils.WeakHandler;
import com.brilelin.driver.app.utils.downloadutils.DownloadManager;
import com.brilelin.driver.app.utils.map.LocationOnceUtils;
import com.brilelin.driver.app.utils.map.LocationUtilNew;
import com.brilelin.driver.model.entity.AdvertiseBean;
import com.brilelin.driver.model.entity.AppVersionEntity;
import com.brilelin.driver.model.entity.BaseData;
import com.brilelin.driver.model.entity.DictionaryEntity;
import com.brilelin.driver.model.entity.DriverLocationEntity;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.model.entity.response.DriverIndexResponse;
import com.brilelin.driver.model.entity.response.IndexOrder;
import com.brilelin.driver.model.entity.response.SpecialNum;
import com.brilelin.driver.model.entity.response.TaskUnfinishedEntity;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.basespecialbusiness.BaseSpecialBusinessActivity;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.brilelin.driver.ui.task.intercitydetail.interCityDetailActivity;
import com.brilelin.driver.ui.widget.AlertDialog;
import com.brilelin.driver.ui.widget.HorizontalProgressBarWithNumber;
import com.brilelin.driver.ui.widget.MaskingDialog;
import com.brilelin.driver.ui.widget.UpgradePopupWindow;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DeviceUtils;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.Subscriber;

/**
 * <pre>
 *     @desc  首页对应的Presenter
 * </pre>
 */

@ActivityScope
public class IndexPresenter extends BasePresenter<IndexContract.Model, IndexContract.View> implements UpgradePopupWindow.CallBack {

    /**
     * Handed to each ErrorHandleSubscriber created below, so every request reports failures
     * through it; it is nulled in onDestroy.
     */
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;
    /**
     * Snapshot of the login info taken once in the constructor; saveLoginInfo and getDriverInfo
     * write to the caches but do not update this field.
     */
    private LoginEntity mLoginEntity;
    private Gson gson;

    /**
     * Non-null only while count polling is scheduled; getSpecialNewNum uses that null check to
     * avoid a second timer, and every cancel path resets it to null so polling can start again.
     */
    private Timer specialTimer;
    /**
     * getDetail attaches the fetched trip to this Intent and starts it, so it must be assigned
     * before that request completes.
     */
    private Intent intent;

    /**
     * Latest fix from the continuous listener, or null until the first callback;
     * location-dependent methods then fall back to the stored "lat"/"lon" strings.
     */
    public AMapLocation bdLocation;

    private LocationUtilNew locationUtil;
    /**
     * Progress bar inside upDateView; it is created in downloadAPK before the worker thread
     * starts, so the DOWNLOADING handler case always finds it set for that download.
     */
    private HorizontalProgressBarWithNumber mProgressBar;
    private MaskingDialog upDateDialog;
    private View upDateView;
    private UpgradePopupWindow mUpgradePopupWindow;

    /**
     * Message codes the download thread sends to mHandler; progress, DOWNLOADED and
     * DOWNLOAD_FAILED are each handled once per case.
     */
    private static final int DOWNLOADING = 1;
    private static final int DOWNLOADED = 2;
    private static final int DOWNLOAD_FAILED = 3;
    /**
     * Expected APK size in bytes, derived from the version response; it stays 0 until
     * getLatestVersion succeeds and is passed to DownloadManager as text.
     */
    private long apkSize = 0;
    /**
     * Percentage written by the download thread and read by mHandler when a DOWNLOADING message
     * arrives, so the bar shows the value at handling time, not at send time.
     */
    private int progress = 0;
    /**
     * Path of the file the manual download writes, set on the worker thread before DOWNLOADED can
     * be sent, then handed to installApk.
     */
    private String apkFileAddress;
    /**
     * Server-reported length from HttpURLConnection, which is -1 when the server sends none;
     * installApk compares the written file against it.
     */
    private long connContentLength;
    private BaseData<DriverIndexResponse> data;
    /**
     * Time cursor sent with each special-count request; empty means no cursor yet. The first
     * successful poll fills it from the server's CurrentTime, and freshNum can overwrite it.
     */
    private String TIME = "";
    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 at start.
     */
    private long firstTime = 0;

    private boolean isFirst = true;

    /**
     * Unfinished orders from the last index response, replaced on each successful getIndexData.
     */
    private List<IndexOrder> taskUnfinishedEntities;
    private DriverLocationEntity driverLocationEntity;

    /**
     * Stores the status and forwards it to the location singleton as well, so both copies stay
     * equal; getIndexData sets 2 for an in-hand order and 3 otherwise.
     */
    public void setDriverRealTimeStatus(int driverRealTimeStatus) {
        this.driverRealTimeStatus = driverRealTimeStatus;
        LocationUtilNew.getInstance().setDriverRealTimeStatus(driverRealTimeStatus);
    }

    /**
     * 司机当前状态
     */
    private int driverRealTimeStatus = 3;

    /**
     * Last non-null unfinished order from getIndexData; a later response without one leaves the
     * old value here, so callers of getUnFinishedOrder may see it.
     */
    IndexOrder notCompleteOrder = null;

    /**
     * Built by injection once per activity scope. mRootView must already supply an activity,
     * because the login lookup needs it, and location updates start here, before any request is
     * made.
     */
    @Inject
    public IndexPresenter(IndexContract.Model model, IndexContract.View rootView
            , RxErrorHandler handler, Application application,
                          ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
        this.mLoginEntity = UserInfoUtils.getInstance().getInfo(mRootView.getActivity());
        this.gson = new Gson();
        location();
    }

    /**
     * 定位
     */
    public void location() {
        // The shared singleton is configured with the application context and started before the
        // listener is attached, so any callback can only arrive after initOption.
        locationUtil = LocationUtilNew.getInstance();

        locationUtil.initOption(IronAirApplication.getInstance());

        // 开启定位
        locationUtil.startLocation();
        // Each fix overwrites bdLocation and stores both coordinates as decimal text, for example
        // 31.2304 becomes "31.2304", which the fallback code later reads back with
        // Double.parseDouble.
        locationUtil.setLocationListener(new LocationUtilNew.GetLocationSuccseeListener() {
            @Override
            public void getLocation(AMapLocation location) {
                bdLocation = location;
                DataHelper.getInstance().SetStringSF("lat", location.getLatitude() + "");
                DataHelper.getInstance().SetStringSF("lon", location.getLongitude() + "");

            }
        });

    }

    /**
     * Cancels the polling timer and stops the updates started in the constructor; the injected
     * helpers are nulled so later callbacks do not use them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
        if (specialTimer != null) {
            specialTimer.cancel();
            specialTimer = null;
        }
        locationUtil.stopLocation();
    }


    /**
     * Returns the order cached by getIndexData, or null if no response has carried one yet.
     */
    public IndexOrder getUnFinishedOrder() {
        return notCompleteOrder;
    }

    /**
     * 获取最新版本
     */
    public void getLatestVersion() {
        // Fetches the newest version with loading shown; on success it caches sizes and the
        // version number, then lets updateApp decide whether to show the upgrade popup.
        mModel.getLatestVersion()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<AppVersionEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<AppVersionEntity> appVersionEntityBaseData) {
                        if (appVersionEntityBaseData.isSuccess()) {
                            AppVersionEntity versionEntity = appVersionEntityBaseData.getData();
                            int fileSize = versionEntity.getFileSize();
                            // The file size is treated as kilobytes: 20480 becomes 20971520 bytes
                            // here, while showWifiHintDialog shows 20480 / 1024 = 20 MB.
                            apkSize = fileSize * 1024;
                            DataHelper.getInstance().SetIntergerSF("apkSize", fileSize * 1024);
                            DataHelper.getInstance().SetIntergerSF("versionCode", versionEntity.getVersionNum());
                            updateApp(appVersionEntityBaseData.getData());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });

    }

    /**
     * The popup appears only when the installed version code is strictly lower than the server's,
     * so an equal version shows nothing; the popup calls back into upgrade.
     */
    private void updateApp(AppVersionEntity data) {
        if (DeviceUtils.getVersionCode(mApplication) < data.getVersionNum()) {
            mUpgradePopupWindow = new UpgradePopupWindow(mApplication, this, data);
            mUpgradePopupWindow.show(mRootView.getView());
        }
    }

    /**
     * Non-cancelable prompt shown on mobile data. The size uses integer division, so 1536 KB is
     * shown as 1 MB. Confirming starts downloadAPKV2; cancelling on a forced update closes every
     * activity through ArmsUtils.killAll.
     */
    private void showWifiHintDialog(AppVersionEntity name, boolean isCoerceUpdate) {
        AlertDialog dialog = new AlertDialog(mRootView.getActivity());

        dialog.builder()
                .setTitle("提示")
                .setCancelable(false)
                .setMsg("当前使用移动网络数据，将消耗" + name.getFileSize() / 1024 + "MB流量，是否下载？")
                .setPositiveButton("确认", v -> downloadAPKV2(name.getVersionNum()))
                .setNegativeButton("取消", v -> {
                    if (isCoerceUpdate) {
                        ArmsUtils.killAll();
                    }
                })
                .show();
    }

    /**
     * 下载APK并显示下载进度
     *
     * @param uri
     */
    public void downloadAPK(final String uri) {

        // From Android Q the storage check is skipped. Without permission below Q it only starts
        // the permission request and returns, so the caller must invoke this again after the grant
        // to download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                AndPermission.hasPermission(mRootView.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // mUpgradePopupWindow is assigned in updateApp, so this path expects the popup to have
            // been shown first.
            mUpgradePopupWindow.dismiss();
            upDateView = LayoutInflater.from(mApplication).inflate(R.layout.layout_homefg_progressbar, null);
            mProgressBar = upDateView.findViewById(R.id.id_progressbar01);

            // The dialog cannot be cancelled; only the DOWNLOADED or DOWNLOAD_FAILED handler cases
            // dismiss it.
            upDateDialog = new MaskingDialog(mRootView.getActivity(), upDateView, true);
            upDateDialog.setCancelable(false);
            upDateDialog.show();
            //通过子线程下载
            new Thread(new Runnable() {
                public void run() {
                    // Network and file I/O run on a plain worker thread; it reports to the UI only
                    // through mHandler messages, never by touching views itself.
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        URL url = new URL(uri);
                        HttpURLConnection conn
                                = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.connect();

                        // Read before the stream opens so progress and installApk's size check
                        // have the total; -1 here makes the percentage negative.
                        connContentLength = conn.getContentLength();
                        //获取到文件的大小
                        is = conn.getInputStream();
                        //创建输入流并创建文件
                        File apkFile = new File(CommonUtil.checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/apk/"), System.currentTimeMillis() + ".apk");

                        // The file goes under the external storage "/apk/" folder, named by the
                        // current millisecond time, so each download writes a new file rather than
                        // reusing an old one.
                        apkFileAddress = apkFile.toString();


                        if (!apkFile.exists()) {
                            apkFile.createNewFile();
                        }

                        fos = new FileOutputStream(apkFile);
                        //创建写入流往SDcard写数据
                        int count = 0;
                        // Reads in 2 KB chunks, each written and flushed before the next read.
                        byte[] buffer = new byte[2 * 1024];
                        //缓存
                        while (true) {
                            // read returns -1 at end of stream. Progress is recomputed and a
                            // DOWNLOADING message is sent for every read, including that final
                            // one, before the end check.
                            int len = is.read(buffer);
                            count += len;
                            // Cumulative bytes over the total times 100: 524288 of 1048576 bytes
                            // gives 50.
                            progress = (int) (((float) count / connContentLength) * 100);
                            mHandler.sendEmptyMessage(DOWNLOADING);
                            if (len <= 0) {
                                mHandler.sendEmptyMessage(DOWNLOADED);
                                break;
                            }
                            fos.write(buffer, 0, len);
                            fos.flush();
                        }
                    } catch (Exception e) {
                        // Any failure, from a bad URL to a broken stream, sends DOWNLOAD_FAILED,
                        // which closes the dialog and shows a network toast.
                        mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                        e.printStackTrace();
                    } finally {
                        // Both streams are closed whether the loop finished or threw; the
                        // connection object itself is not disconnected here.
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } else {
            // Request code 100 identifies this storage request; the rationale callback shows the
            // library's own dialog explaining why it is needed.
            AndPermission.with(mRootView.getActivity())
                    .requestCode(100)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale((requestCode, rationale) ->
                            AndPermission.rationaleDialog(mRootView.getActivity(), rationale).show())
                    .start();
        }
    }

    /**
     * Handler
     */
    private Handler mHandler = new Handler() {
        // A no-argument Handler is bound to the Looper of the thread that built the presenter, so
        // these cases run there rather than on the download thread.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING:
                    mProgressBar.setProgress(progress);
                    break;

                case DOWNLOADED:
                    if (upDateDialog != null && upDateDialog.isShowing()) {
                        upDateDialog.dismiss();
                    }
                    // Install starts only after the progress dialog is dismissed, and only on the
                    // DOWNLOADED path.
                    installApk(apkFileAddress);
                    break;
                case DOWNLOAD_FAILED:
                    if (upDateDialog != null && upDateDialog.isShowing()) {
                        upDateDialog.dismiss();
                    }
                    ToastUtils.showToast("网络异常，请稍后再试!");
                    break;
            }
        }

        ;
    };

    /**
     * 下载到本地后执行安装
     */
    public void installApk(String apkFileAddress) {
        // Does nothing if the file is missing. If its length differs from connContentLength, for
        // example 1048000 written against 1048576 reported, it only shows the size-check toast.
        // Otherwise it opens the system installer and exits the process.
        File apkfile = new File(apkFileAddress);
        if (apkfile.exists()) {
            if (apkfile.length() != connContentLength) {
                ToastUtils.showToast(mApplication.getString(R.string.size_checkout));
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // From Android N a FileProvider content URI with a read grant is used; older
                // versions receive a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkUri = FileProvider.getUriForFile(mApplication, "com.brilelin.driver.fileProvider", apkfile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
                }
                // NEW_TASK is required because the installer is started from the application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mApplication.startActivity(intent);
                // The process is killed 500 ms after launching the installer, giving the installer
                // activity time to start first.
                new WeakHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 500);
            }
        }
    }

    /**
     * UpgradePopupWindow callback: on Wi-Fi the download starts at once; otherwise the data-usage
     * prompt decides, and it receives the forced-update flag so that cancelling can close the app.
     */
    @Override
    public void upgrade(AppVersionEntity data) {
        mUpgradePopupWindow.dismiss();
        if (CommonUtil.isWifi(mApplication)) {
            downloadAPKV2(data.getVersionNum());
        } else {
            showWifiHintDialog(data, data.getIsCoerceUpdate());
        }
    }

    /**
     * Builds the saved APK name from the version number, so version 105 becomes "driver_105.apk".
     */
    private String getFileName(int versionNum) {
        return "driver_" + versionNum + ".apk";
    }

    /**
     * The URL combines the APP_DOMAIN resource with the DownApk path and version number; apkSize
     * from getLatestVersion goes along as text, "0" if that call never succeeded.
     */
    private void downloadAPKV2(int versionNum) {
        String url = mRootView.getActivity().getString(R.string.APP_DOMAIN) + "/api/AppVersion/DownApk?versionNum=" + versionNum;

        DownloadManager downloadManager = DownloadManager
                .getInstance(mRootView.getActivity());
        downloadManager
                .setApkName(getFileName(versionNum))
                .setApkUrl(url)
                .setSmallIcon(R.mipmap.ic_logo_driver)
                .setApkSize(String.valueOf(apkSize))
                .download();
    }

    /**
     * 获得字典数据
     */
    public void getDictionary() {
        // Dictionary data is loaded into memory and also saved to a file as JSON, so both copies
        // come from the same response.
        mModel.getDictionary()
                .compose(RxUtils.applySchedulersUnShow(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<List<DictionaryEntity>>>(mErrorHandler) {

                    @Override
                    public void onNext(@NonNull BaseData<List<DictionaryEntity>> data) {
                        if (data.isSuccess()) {
                            DictionaryUtil.getInstance().loadToMemory(data.getData());
                            DictionaryUtil.getInstance().saveDictionaryToFile(mApplication, new Gson().toJson(data.getData()));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }

    /**
     * 司机个人头像信息
     */
    @Subscriber(tag = "driver_info_refresh")
    public void getDriverInfo(String event) {
        // Runs when an event with tag "driver_info_refresh" is posted; the event string is
        // ignored. It re-fetches the profile, caches it and updates the avatar.
        mModel.getDriverInfo()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<LoginEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<LoginEntity> data) {
                        if (data.isSuccess()) {
                            DataCachingHelper.getInstance().saveDriverInfo(UserInfoUtils.getInstance().setDriverInfo(data.getData()));
                            // The avatar field is a path, so it is prefixed with the APP_DOMAIN
                            // resource to form the image address.
                            mRootView.setIvHead(mApplication.getString(R.string.APP_DOMAIN) + data.getData().getAvatar());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }

    /**
     * 将司机信息设置到view
     *
     * @param mLoginEntity
     */
    public void setView(LoginEntity mLoginEntity) {
        // Appending "" turns any code, even null, into a non-empty string, so setTvCode is always
        // called; the other fields are shown only when non-empty.
        if (!TextUtils.isEmpty(mLoginEntity.getCode() + "")) {
            mRootView.setTvCode(mLoginEntity.getCode());
        }
        if (!TextUtils.isEmpty(mLoginEntity.getName())) {
            mRootView.setTvName(mLoginEntity.getName());
        }
        if (!TextUtils.isEmpty(mLoginEntity.getAvatar())) {
            mRootView.setIvHead(mApplication.getString(R.string.APP_DOMAIN) + mLoginEntity.getAvatar());
        }
        String referralCode = mLoginEntity.getReferralCode();
        if (!TextUtils.isEmpty(referralCode)) {
            // The referral code is prefixed with the localized label before display.
            mRootView.setTvReferralCode(mApplication.getString(R.string.my_referral_code) + referralCode);
        }

    }

    /**
     * 获取专车 拼车最新行程数量
     */
    public void getSpecialNewNum() {
        // The null check makes repeated calls start only one timer. The task runs at once and then
        // every 60000 ms, on the Timer's own thread.
        if (specialTimer == null) {
            specialTimer = new Timer();
            TimerTask specialTask = new TimerTask() {
                @Override
                public void run() {
                    // Each tick sends the current TIME cursor, an empty string on the first
                    // request.
                    mModel.getSpecialNum(TIME)
                            .compose(RxUtils.applySchedulersUnShow(mRootView))
                            .subscribe(new ErrorHandleSubscriber<BaseData<SpecialNum>>(mErrorHandler) {
                                @Override
                                public void onNext(BaseData<SpecialNum> data) {
                                    if (data.isSuccess()) {
                                        // Only the first successful response sets the cursor;
                                        // later responses leave it unchanged unless freshNum
                                        // replaces it.
                                        if (TIME.equals("")) {
                                            TIME = data.getData().CurrentTime;
                                        }
                                        mRootView.handleEvent(data.getData());
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable t) {
                                    super.onError(t);
                                    if (mRootView != null) {
                                        mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                                    }
                                }
                            });
                }
            };
            specialTimer.schedule(specialTask, 0, 1000 * 60);
        }
    }

    /**
     * Runs when an event with tag "special_num" is posted: the payload becomes the new cursor for
     * the next poll, and the red dot is hidden.
     */
    @Subscriber(tag = "special_num")
    public void freshNum(String event) {
        TIME = event;
        mRootView.setDotVisiable(View.GONE);
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        // Switches account on the server, saves the returned login and refreshes the service type.
        // Polling is stopped unless the new service type is 2, and it is not restarted here.
        mModel.switchAccount()
                .compose(RxUtils.applySchedulersUnShow(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<LoginEntity>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<LoginEntity> data) {
                        if (data.isSuccess()) {
                            saveLoginInfo(data.getData());
                            mRootView.refreshServiceType();
                            if (data.getData().getServiceType() != 2) {
                                if (specialTimer != null) {
                                    specialTimer.cancel();
                                    specialTimer = null;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Caches the whole login entity and stores the phone number under "login_id" in the
     * "allocationInfo" secret preferences.
     */
    public void saveLoginInfo(LoginEntity loginEntity) {
        DataCachingHelper.getInstance().saveLoginData(loginEntity);
        DataSecretHelper.getInstance().SetSecretStringSF("allocationInfo", "login_id", loginEntity.getPhone());
    }

    /**
     * Double-back exit: a press more than 2000 ms after the last recorded one shows a hint and
     * returns true; a press within 2000 ms exits the app and returns false. Since firstTime starts
     * at 0, the first press always shows the hint.
     */
    public boolean exit() {
        boolean flag = false;
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {
            ArmsUtils.makeText(mApplication, "再按一次退出程序");
            firstTime = secondTime;
            flag = true;
        } else {
            AppUtils.getInstance().exitApp();
        }
        return flag;
    }

    /**
     * 首页所有数据
     */
    public void getIndexData() {
        // Loads the whole home page. It clears the loading layout, fills the header, sets the
        // real-time status and caches orders before freshView receives the full response.
        mModel.getDriverIndex()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<DriverIndexResponse>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<DriverIndexResponse> data) {
                        if (data.isSuccess()) {
                            DriverIndexResponse dataData = data.getData();
                            if (dataData != null) {
                                mRootView.setLoadingLayoutStatus(0);

                                if (dataData.getPendConfirmOrder() != null) {
                                    // The pending-confirm orders are serialized and parsed again
                                    // through Gson to turn them into a List of
                                    // TaskUnfinishedEntity for the header.
                                    Type listType = new TypeToken<List<TaskUnfinishedEntity>>() {
                                    }.getType();

                                    String s = new Gson().toJson(dataData.getPendConfirmOrder());

                                    List<TaskUnfinishedEntity> tripsList = new Gson().fromJson(s, listType);
                                    mRootView.setHeaderData(tripsList);
                                }
                                if (dataData.getNotCompleteOrder() != null) {
                                    // Status 2 needs a positive unfinished total and an order
                                    // whose state equals "InHand"; every other case, including a
                                    // missing order, sets 3.
                                    if (dataData.getNotCompleteOrderTotal() > 0 && dataData.getNotCompleteOrder().getOrderState().equals("InHand")) {
                                        setDriverRealTimeStatus(2);
                                    } else {
                                        setDriverRealTimeStatus(3);
                                    }
                                    notCompleteOrder = dataData.getNotCompleteOrder();
                                } else {
                                    setDriverRealTimeStatus(3);
                                }
                                taskUnfinishedEntities = dataData.getNotCompleteOrders();
                                mRootView.freshView(data.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }

    /**
     * 进入服务中任务
     *
     * @param poid
     */
    public void getOrderDetail(String poid, TransparentMessageEntity bean) {

        // Opens the detail page for a trip: service type 1 goes to the carpool page, 2 to the
        // special-business page, and 3 only with trip type 9 to the intercity page. Any other
        // combination leaves intent null, and nothing opens.
        mModel.getOrderDetail(poid)
                .compose(RxUtils.applySchedulersUnShow(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<Trips> data) {
                        if (data.isSuccess() && data.getData() != null) {
                            Intent intent = null;
                            if (data.getData().getServiceType() == 1) {
                                intent = new Intent(mRootView.getActivity(), CarpoolDetailActivity.class);
                            } else if (data.getData().getServiceType() == 2) {
                                intent = new Intent(mRootView.getActivity(), BaseSpecialBusinessActivity.class);
                            } else if (data.getData().getServiceType() == 3) {
                                if (data.getData().getTripType() == 9) {
                                    intent = new Intent(mRootView.getActivity(), interCityDetailActivity.class);
                                }
                            }
                            // 无对应详情页的行程类型不跳转
                            if (intent != null) {
                                intent.putExtra("Data", data.getData());
                                ArmsUtils.startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }

    /**
     * 待确认订单详情
     *
     * @param poid
     */
    private void getDetail(String poid) {
        // Same request with loading shown, but it navigates with the shared intent field rather
        // than choosing a page by service type.
        mModel.getOrderDetail(poid)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<Trips> data) {
                        if (data.isSuccess() && data.getData() != null) {
                            intent.putExtra("Data", data.getData());
                            ArmsUtils.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }

    /**
     * 司机接单并进入服务中任务
     *
     * @param poid
     */
    public void driverAcceptOrder(String poid) {
        // Coordinates come from bdLocation, else from the stored strings; with neither, both stay
        // 0. On success, service type 1 opens the carpool page and any other type opens the
        // special-business page.
        double lon = 0;
        double lat = 0;
        if (bdLocation == null) {
            if (DataHelper.getInstance().getStringSF("lat") != null) {
                lat = Double.parseDouble(DataHelper.getInstance().getStringSF("lat"));
                lon = Double.parseDouble(DataHelper.getInstance().getStringSF("lon"));
            }
        } else {
            lon = bdLocation.getLongitude();//获取经度信息
            lat = bdLocation.getLatitude();//获取纬度信息
        }

        mModel.driverAcceptOrder(poid, lon, lat)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Trips>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseData<Trips> data) {
                        if (data.isSuccess()) {
                            Intent intent;
                            if (data.getData().getServiceType() == 1) {
                                intent = new Intent(mRootView.getActivity(), CarpoolDetailActivity.class);
                            } else {
                                intent = new Intent(mRootView.getActivity(), BaseSpecialBusinessActivity.class);
                            }
                            intent.putExtra("Data", data.getData());
                            mRootView.getActivity().startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }

    /**
     * 进入机场
     */
    public void enterPort(int serviceType) {

        // Requires GPS to be on. It takes a position from LocationOnceUtils, seeded with
        // bdLocation, posts it with the service type, and refreshes the home page unless the
        // server succeeded but returned false.
        if (AppUtils.getInstance().gpsIsOpen(mRootView.getActivity())) {

            LocationOnceUtils.getInstance().needLocationNew(bdLocation, new LocationOnceUtils.LocationNewCallBack() {
                @Override
                public void callback(LatLng loc) {
                    double lat = loc.latitude;
                    double lon = loc.longitude;
                    mModel.enter(serviceType, lat, lon)
                            .compose(RxUtils.applySchedulers(mRootView))
                            .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                                @Override
                                public void onNext(BaseData data) {
                                    mRootView.hideLoading();
                                    if (data.isSuccess()) {
                                        // The payload is a raw Object here, so it is cast to
                                        // boolean; success with false skips the refresh.
                                        boolean isSuccess = (boolean) data.getData();
                                        if (isSuccess) {
                                            getIndexData();
                                        }
                                    } else {
                                        getIndexData();
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable t) {
                                    super.onError(t);
                                    if (mRootView != null) {
                                        mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                                    }
                                }
                            });
                }
            });
        } else {
            // With GPS off, the dialog's action opens the system location settings through
            // settingGps.
            DialogUtils.getInstance().showGpsDialog(
                    mRootView.getActivity(),
                    (o) -> settingGps()
            );
        }


    }

    /**
     * 离开机场
     */
    public void exportPort() {
        // Leaves the port with no position. The refresh rule matches enterPort: it reloads on a
        // failed response or on success returning true.
        mModel.export()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData data) {
                        mRootView.hideLoading();
                        if (data.isSuccess()) {
                            boolean isSuccess = (boolean) data.getData();
                            if (isSuccess) {
                                getIndexData();
                            }
                        } else {
                            getIndexData();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }

    /**
     * Request code 300 lets the activity recognise the return from location settings in its result
     * callback.
     */
    private void settingGps() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        mRootView.getActivity().startActivityForResult(intent, 300);
    }

    /**
     * 获取当前位置
     *
     * @return
     */
    public LatLng getCurrentLoc() {

        // Same fallback as the order and online methods: live fix first, then the stored strings,
        // else (0, 0).
        double lat = 0;
        double lon = 0;
        if (bdLocation == null) {
            if (DataHelper.getInstance().getStringSF("lat") != null) {
                lat = Double.parseDouble(DataHelper.getInstance().getStringSF("lat"));
                lon = Double.parseDouble(DataHelper.getInstance().getStringSF("lon"));
            }
        } else {
            lon = bdLocation.getLongitude();//获取经度信息
            lat = bdLocation.getLatitude();//获取纬度信息
        }

        return new LatLng(lat, lon);
    }


    // region ==================================更新上下班=========================================

    /**
     * 校验司机是否上下线
     */
    public void getDriverLoginState() {
        // Gson maps JSON numbers in a Map<String, Object> to Double, so LoginState is read as
        // double. A value of 2 shows the online view; any other value shows the offline view and
        // stops count polling.
        mModel.getDriverLoginState().compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<Map<String, Object>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<Map<String, Object>> mapBaseData) {
                        if (mapBaseData.isSuccess()) {
                            Map<String, Object> data = mapBaseData.getData();
                            boolean enableEnterPort = (boolean) data.get("EnableEnterPort");
                            double LoginState = (double) data.get("LoginState");
                            AppUtils.getInstance().setDriverState(LoginState);
                            if (LoginState == 2) {
                                mRootView.showUpView();
                            } else {
                                mRootView.showDownView();
                                destoryTimer();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }

    /**
     * 下线
     */
    public void downLine() {
        // Sends the best known position to go offline; only a successful true reply stops polling,
        // records state 1 and switches to the offline view.
        double lon = 0;
        double lat = 0;
        if (bdLocation == null) {
            if (DataHelper.getInstance().getStringSF("lat") != null) {
                lat = Double.parseDouble(DataHelper.getInstance().getStringSF("lat"));
                lon = Double.parseDouble(DataHelper.getInstance().getStringSF("lon"));
            }
        } else {
            lon = bdLocation.getLongitude();//获取经度信息
            lat = bdLocation.getLatitude();//获取纬度信息
        }
        mModel.OffLine(lat, lon)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData data) {
                        if (data.isSuccess()) {
                            boolean isSuccess = (boolean) data.getData();
                            if (isSuccess) {
                                destoryTimer();
                                AppUtils.getInstance().setDriverState(1);
                                mRootView.showDownView();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }

    /**
     * Shared stop for the count poll; nulling the field lets getSpecialNewNum schedule a fresh
     * timer later.
     */
    private void destoryTimer() {
        if (null != specialTimer) {
            specialTimer.cancel();
            specialTimer = null;
        }
    }

    /**
     * 上线
     */
    public void upLine() {
        // Sends the best known position to go online; a successful true reply shows the online
        // view and records state 2. Count polling is not started here.
        double lon = 0;
        double lat = 0;
        if (bdLocation == null) {
            if (DataHelper.getInstance().getStringSF("lat") != null) {
                lat = Double.parseDouble(DataHelper.getInstance().getStringSF("lat"));
                lon = Double.parseDouble(DataHelper.getInstance().getStringSF("lon"));
            }
        } else {
            lon = bdLocation.getLongitude();//获取经度信息
            lat = bdLocation.getLatitude();//获取纬度信息
        }
        mModel.OnLine(lat, lon)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData data) {
                        if (data.isSuccess()) {
                            boolean isSuccess = (boolean) data.getData();
                            if (isSuccess) {
                                mRootView.showUpView();
                                AppUtils.getInstance().setDriverState(2);

                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }


    /**
     * 更新司机日志
     *
     * @param str
     */
    public void updateDriverLog(String str) {
        // Uploads the log text; only a successful true reply removes the stored "cellPoint" entry,
        // while a failed reply is just logged with its message and data.
        mModel.updateDriverLog(str)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData aBoolean) {
                        if (aBoolean.isSuccess()) {
                            if ((Boolean) aBoolean.getData()) {
                                DataHelper.getInstance().removeSF("cellPoint");

                            }
                        } else {
                            Log.e("123456", "onNext: " + aBoolean.getMessage() + "    " + aBoolean.getData());
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }


    /**
     * Loads cover ads for a car category and service type. A non-empty list goes to
     * getAdvertSuccess; a null or empty list goes to getAdvertNull. Both echo carCategory back,
     * and a failed response calls neither.
     */
    public void getAdvert(int carCategory, int serviceType) {

        mModel.loadCoverAdvertise(carCategory, serviceType)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseData<List<AdvertiseBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseData<List<AdvertiseBean>> loginEntityBaseData) {
                        if (loginEntityBaseData != null) {
                            if (loginEntityBaseData.isSuccess()) {
                                if (loginEntityBaseData.getData() != null) {
                                    if (loginEntityBaseData.getData().size() > 0) {
                                        mRootView.getAdvertSuccess(loginEntityBaseData.getData(), carCategory);
                                    } else {
                                        mRootView.getAdvertNull(carCategory);
                                    }
                                } else {
                                    mRootView.getAdvertNull(carCategory);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.setLoadingLayoutStatus(3, NetErrorUtils.getInstance().errorAnalysis(t));
                        }
                    }
                });
    }

    //endregion

}
