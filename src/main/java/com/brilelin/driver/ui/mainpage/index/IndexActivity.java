/*
 * Runs the driver home screen. It shows today's totals, the current unfinished order, pending
 * appointment orders, the port queue, and the advert notice and banner, and it turns taps into
 * presenter calls or screen launches. The injected presenter fetches data and calls back view
 * methods such as freshView, setHeaderData, getAdvertSuccess, showUpView and showDownView. Going
 * on duty builds the main view, starts the messaging and lock services and track recording, and
 * schedules a once-a-minute MQTT watchdog; going off duty or destroying the screen stops them. A
 * background thread checks every 5 seconds whether the app is in the foreground, to switch the
 * location service and to trigger permission prompts. Shared preferences carry queued real-time
 * orders, a reassigned order, the MQTT heartbeat time and a cell-point log between these parts.
 */
package com.brilelin.driver.ui.mainpage.index;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.service.LocationForegoundService;
import com.brilelin.driver.app.service.LockService;
import com.brilelin.driver.app.service.NewMQTTService;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataCachingHelper;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.LogUtils;
import com.brilelin.driver.app.utils.SystemUtils;
import com.brilelin.driver.app.utils.ThreadPoolUtil;
import com.brilelin.driver.app.utils.UserInfoUtils;
import com.brilelin.driver.app.utils.map.CellPointUtils;
import com.brilelin.driver.app.utils.map.GaoDeTraceUtil;
import com.brilelin.driver.app.utils.map.LocationUtilNew;
import com.brilelin.driver.common.ActivityManageUtils;
import com.brilelin.driver.model.entity.AdvertiseBean;
import com.brilelin.driver.model.entity.DriverLocationEntity;
import com.brilelin.driver.model.entity.LoginEntity;
import com.brilelin.driver.model.entity.RealTimeResponse;
import com.brilelin.driver.model.entity.SystemReassignOrderEntity;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.model.entity.response.DriverIndexResponse;
import com.brilelin.driver.model.entity.response.IndexEnterPortList;
import com.brilelin.driver.model.entity.response.IndexIncome;
import com.brilelin.driver.model.entity.response.IndexOrder;
import com.brilelin.driver.model.entity.response.SpecialNum;
import com.brilelin.driver.model.entity.response.TaskUnfinishedEntity;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.mainpage.classifyinport.ClassifyAdapter;
import com.brilelin.driver.ui.mainpage.classifyinport.ClassifyInPortActivity;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;
import com.brilelin.driver.ui.mainpage.main.AppointOrderAdapter;
import com.brilelin.driver.ui.mainpage.main.MainActivity;
import com.brilelin.driver.ui.mainpage.test400.Test400Activity;
import com.brilelin.driver.ui.mypage.QRCodeActivity;
import com.brilelin.driver.ui.mypage.mymessage.MyMessageActivity;
import com.brilelin.driver.ui.mypage.orderrecord.OrderRecordActivity;
import com.brilelin.driver.ui.mypage.personaldata.PersonalDataActivity;
import com.brilelin.driver.ui.mypage.recommendrewards.RecommendRewardsActivity;
import com.brilelin.driver.ui.mypage.setting.SettingActivity;
import com.brilelin.driver.ui.mypage.star.StarActivity;
import com.brilelin.driver.ui.task.addpassengers.scan.ScanActivity;
import com.brilelin.driver.ui.task.basespecialbusiness.BaseSpecialBusinessActivity;
import com.brilelin.driver.ui.task.carpooldetail.CarpoolDetailActivity;
import com.brilelin.driver.ui.task.receivespecialorder.ReceiveSpecialOrderActivity;
import com.brilelin.driver.ui.task.task.intercirycarpool.InterCiryCarpoolActivity;
import com.brilelin.driver.ui.task.webview.TbsWebViewJsActivity;
import com.brilelin.driver.ui.task.webview.TbsWebViewRedTitleActivity;
import com.brilelin.driver.ui.task.webview.WebViewJsActivity;
import com.brilelin.driver.ui.task.webview.WebViewRedTitleActivity;
import com.brilelin.driver.ui.widget.AppointOrderDialog;
import com.brilelin.driver.ui.widget.CustomTextSwitcher;
import com.brilelin.driver.ui.widget.GetDriverStateDialog;
import com.brilelin.driver.ui.widget.GlideImageLoader;
import com.brilelin.driver.ui.widget.LoadingLayout;
import com.brilelin.driver.ui.widget.ObservableScrollView;
import com.brilelin.driver.ui.widget.Utils;
import com.brilelin.driver.ui.widget.group.TextImageView;
import com.brilelin.driver.ui.widget.roundangle.RoundImageView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements the view contract the presenter drives, plus the loading layout's reload callback and
 * the pull-to-refresh callback; both callbacks reload the index data and the adverts.
 */
public class IndexActivity extends BaseWEActivity<IndexPresenter> implements IndexContract.View, LoadingLayout.OnReloadListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.iv_start_order)
    ImageView ivStartOrder;
    /**
     * Set in createBackGroundLocation before the polling thread starts, then read by
     * appOnForeground on that thread.
     */
    ActivityManager activityManager;
    String packageName;
    /**
     * Its status is set by setLoadingLayoutStatus, and its reload button reaches onReload.
     */
    @BindView(R.id.ll_task)
    LoadingLayout llTask;
    /**
     * Shown only on duty (showUpView) and enabled only while the scroll view is at the top
     * (scrollConflict).
     */
    @BindView(R.id.id_swipe_ly)
    SwipeRefreshLayout idSwipeLy;
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.ll_today_income)
    LinearLayout ll_today_income;
    @BindView(R.id.tv_month_income)
    TextView tvMonthIncome;
    @BindView(R.id.ll_no_order)
    LinearLayout llNoOrder;
    @BindView(R.id.ll_have_order)
    LinearLayout llHaveOrder;
    @BindView(R.id.tv_order_sum)
    TextView tvOrderSum;
    @BindView(R.id.tv_more_order)
    TextView tvMoreOrder;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.go_to_accept_order)
    TextView goToAcceptOrder;
    @BindView(R.id.tv_passengers)
    TextView tvPassengerNum;
    @BindView(R.id.tv_record_start_time)
    TextView tvRecordStartTime;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_referral_code)
    TextView tvReferralCode;
    @BindView(R.id.rl_port)
    RelativeLayout rlPort;
    @BindView(R.id.rl_port_person)
    RecyclerView rlPortPerson;
    @BindView(R.id.tv_scan_all)
    TextView tvScanAll;
    @BindView(R.id.tv_port_way)
    TextView tvPortWay;
    @BindView(R.id.tv_port_title)
    TextView tvPortTitle;
    @BindView(R.id.iv_thfy)
    ImageView iv_thfy;
    @BindView(R.id.tv_fresh)
    TextView enterFresh;
    @BindView(R.id.tv_order)
    TextView mTvFunction;
    @BindView(R.id.rl_add_passenger)
    RelativeLayout rlAddPassenger;
    @BindView(R.id.rl_head_cord)
    RelativeLayout rlHeadCord;
    @BindView(R.id.ti_switch_account)
    TextImageView tiSwitchAccount;
    @BindView(R.id.ti_versions)
    TextImageView tiVersions;
    @BindView(R.id.ti_test400)
    TextImageView ti_test400;
    /**
     * Builds the Dagger component from the app component and an IndexModule wrapping this view,
     * then injects this activity's fields, including mPresenter.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerIndexComponent
                .builder()
                .appComponent(appComponent)
                .indexModule(new IndexModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_index; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    /**
     * Order matters here: gson must exist before showDownView can publish the offline message, and
     * createBackGroundLocation must run before serviceIntent is used by showDownView or the
     * polling thread.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Empties the queued real-time order list that onResume replays, so only entries stored
        // after this point can be shown.
        DataHelper.getInstance().SetStringSF("mqtt_receive_order_list", "");

        gson = new Gson();

        // Shows a pending system-reassigned order saved in preferences, if there is one.
        judgeOrder();

        // A non-empty saved cell-point log is handed to the presenter for upload.
        String log = DataHelper.getInstance().getStringSF("cellPoint");
        if (!TextUtils.isEmpty(log)) {
            mPresenter.updateDriverLog(log);
        }
        mPresenter.getLatestVersion();
        getAdvert();
        CellPointUtils.getInstance(this).addPoint("打开首页");
        perMissionsCheck();
        // Registration makes the @Subscriber methods below receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        llTask.setOnReloadListener(this);
        idSwipeLy.setOnRefreshListener(this);
        idSwipeLy.setColorSchemeColors(
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_colorPrimary),
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_bright),
                ContextCompat.getColor(IronAirApplication.getInstance(), R.color.red_deep));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A placeholder manager; initMainView sets a new one and the adapter once the driver is on
        // duty.
        rlPortPerson.setLayoutManager(linearLayoutManager);

        scrollConflict();
        // The presenter fills name, code, referral code and head image from the cached login info
        // through the setter methods below.
        mPresenter.setView(UserInfoUtils.getInstance().getInfo(this));
        // Asks the presenter for the driver's login state; refreshServiceType repeats this same
        // call after an account switch.
        mPresenter.getDriverLoginState();

        // Prepares the location service intent and starts the 5-second foreground-polling thread.
        createBackGroundLocation();
    }

    /**
     * setIntent is not called here, so getIntent() in getuiCheak still returns the intent that
     * first launched the activity; only the index data and the adverts are refreshed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mPresenter.getIndexData();
        getAdvert();
    }

    private int NUM = 0;


    /**
     * ButterKnife routes clicks from every listed id here; an id added to the switch must also be
     * added to this list, or the case is never reached.
     */
    @OnClick({R.id.tv_title, R.id.iv_mine, R.id.tv_power_off, R.id.tv_intercity, R.id.iv_start_order, R.id.iv_thfy,
            R.id.ti_performance_statistics,
            R.id.rl_to_order, R.id.rl_add_passenger, R.id.tv_more_order, R.id.to_detail,
            R.id.tv_port_way, R.id.go_to_accept_order, R.id.tv_fresh, R.id.tv_scan_all,
            R.id.tv_month_income, R.id.tv_referral_code, R.id.rl_head_cord,
            R.id.ti_my_order, R.id.ti_my_star, R.id.ti_recommend_rewards,
            R.id.ti_my_message, R.id.ti_setting, R.id.ti_test400,
            R.id.ti_switch_account
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_thfy:
                String url = getString(R.string.WEB_DOMAIN) + "/publicView/index.html#/returnCommission";
                // Only API level 29 exactly uses the platform WebView screen; every other level,
                // higher ones included, opens the Tbs variant, the same rule toHtml applies.
                if (Build.VERSION.SDK_INT == 29) {
                    WebViewJsActivity.toWebView(this, url);
                } else {
                    TbsWebViewJsActivity.toWebView(this, url);
                }
                break;
            case R.id.tv_title:
                // The dialog's click listener restarts the MQTT service only when it reports no
                // connection: it stops it now and starts it 1000 ms later through the main-thread
                // handler, the same pattern checkMqttHeart uses.
                GetDriverStateDialog orderDialog = new GetDriverStateDialog(this)
                        .builder()
                        .setClick(new View.OnClickListener() {
                            @RequiresApi(api = Build.VERSION_CODES.M)
                            @Override
                            public void onClick(View v) {
                                if (!NewMQTTService.isAlreadyConnected()) {
                                    stopService(new Intent(IndexActivity.this,NewMQTTService.class));
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startService(new Intent(IndexActivity.this,NewMQTTService.class));
                                        }
                                    },1000);

                                }
                            }
                        });
                orderDialog.show();
                break;
            case R.id.iv_mine:
                // Opens the left drawer; refreshServiceType closes it again after an account
                // switch.
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.tv_power_off:
                // Going off duty happens only through the dialog's confirm Consumer, so cancelling
                // the dialog leaves the driver on duty.
                DialogUtils.getInstance().functionDialog(this, getString(R.string.dialog_hint_down_line), new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.downLine();
                    }
                });
                break;
            case R.id.tv_intercity:
                String intercityUrl = getString(R.string.WEB_DOMAIN) + "/publicView/driver.html#/orderList";
                // Here every level from 29 up takes the platform WebView branch, unlike the == 29
                // checks in the other cases and in toHtml.
                if (Build.VERSION.SDK_INT >= 29) {
                    WebViewJsActivity.toWebView(this, intercityUrl);
                } else {
                    TbsWebViewJsActivity.toWebView(this, intercityUrl);
                }
                break;
            case R.id.iv_start_order:
                // The adverts are reloaded together with going on duty, because getAdvert reads
                // the service type from the cached user.
                mPresenter.upLine();
                getAdvert();
                break;
            case R.id.tv_month_income:
            // The income text and the statistics menu item share one destination.
            case R.id.ti_performance_statistics:
                if (Build.VERSION.SDK_INT == 29) {
                    ArmsUtils.startActivity(WebViewRedTitleActivity.class);
                } else {
                    ArmsUtils.startActivity(TbsWebViewRedTitleActivity.class);
                }
                break;
            case R.id.rl_to_order:
            case R.id.go_to_accept_order:
                Intent intent = new Intent(this, ReceiveSpecialOrderActivity.class);
                // The presenter's current location is passed as the "car_location" extra for the
                // order-receiving screen.
                intent.putExtra("car_location", mPresenter.getCurrentLoc());
                startActivity(intent);
                break;
            case R.id.rl_add_passenger:
                // Without the camera permission it only requests it, with request code 0, and
                // returns, so the driver must tap again after granting before the scanner opens.
                if (!AndPermission.hasPermission(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
                    return;
                }
                Intent intent1 = new Intent(this, ScanActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_more_order:
                ArmsUtils.startActivity(MainActivity.class);
                break;
            case R.id.to_detail:
                // notCompleteOrder is null when freshView found no unfinished order, and the tap
                // then does nothing.
                if (notCompleteOrder != null) {
                    // Only the pair service type 3 with trip type 6 opens the carpool screen by
                    // POID; every other order goes to the presenter with no push message attached.
                    if (notCompleteOrder.getServiceType() == 3 && notCompleteOrder.getTripType() == 6) {//跨城拼车
                        Intent intentCity = new Intent(this, InterCiryCarpoolActivity.class);
                        intentCity.putExtra("POID", notCompleteOrder.getPOID());
                        ArmsUtils.startActivity(intentCity);
                    } else {
                        mPresenter.getOrderDetail(notCompleteOrder.getPOID(), null);
                    }
                }
                break;
            case R.id.tv_port_way: {
                // The action is chosen by the label text freshView wrote into tvPortWay, so the
                // strings compared here must match the ones set there exactly.
                String way = tvPortWay.getText().toString();
                if (way.equals("入港")) {
                    // serviceType comes from initMainView; onActivityResult repeats this call for
                    // request code 300 once GPS is on.
                    mPresenter.enterPort(serviceType);
                } else if (way.equals("离港")) {
                    // Leaving the queue needs a confirmation, and exportPort runs only from the
                    // dialog's Consumer.
                    DialogUtils.getInstance().functionDialog(this, "请确认是否离港", new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            mPresenter.exportPort();
                        }
                    });
                }
            }
            break;
            case R.id.tv_fresh:
                mPresenter.getIndexData();
                break;
            case R.id.tv_scan_all:
                ArmsUtils.startActivity(ClassifyInPortActivity.class);
                break;
            case R.id.tv_referral_code:
                ArmsUtils.startActivity(QRCodeActivity.class);
                break;
            case R.id.rl_head_cord:
                ArmsUtils.startActivity(PersonalDataActivity.class);
                break;
            case R.id.ti_my_order:
                ArmsUtils.startActivity(OrderRecordActivity.class);
                break;
            case R.id.ti_my_star:
                ArmsUtils.startActivity(StarActivity.class);
                break;
            case R.id.ti_recommend_rewards:
                ArmsUtils.startActivity(RecommendRewardsActivity.class);
                break;
            case R.id.ti_my_message:
                ArmsUtils.startActivity(MyMessageActivity.class);
                break;
            case R.id.ti_setting:
                ArmsUtils.startActivity(SettingActivity.class);
                break;
            case R.id.ti_test400:
                ArmsUtils.startActivity(Test400Activity.class);
                break;
            case R.id.ti_switch_account:
                DialogUtils.getInstance().functionDialog(this, getString(R.string.confirm_switch), new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.switchAccount();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public View getView() {
        // The drawer layout is the root view returned to the presenter.
        return drawerLayout;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setTvName(String name) {
        tvName.setText(name);
    }

    @Override
    public void setTvCode(String code) {
        tvCode.setText(code);
    }

    @Override
    public void setTvReferralCode(String code) {
        tvReferralCode.setText(code);
    }

    /**
     * Both the placeholder and the error image are the default head icon; disk caching is off, so
     * each load that misses the memory cache goes back to the network.
     */
    @Override
    public void setIvHead(String imageUrl) {
        final RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_head_portrait)
                .error(R.mipmap.ic_head_portrait)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this)
                .load(imageUrl)
                .apply(options)
                .into(ivHead);
    }

    @BindView(R.id.new_dot)
    View dot_new;

    private MediaPlayer mPlayer;

    /**
     * A count above zero shows the red dot and plays the alert sound only when the "special_voice"
     * preference is true; zero or a negative count hides the dot through setDotVisiable.
     */
    @Override
    public void handleEvent(SpecialNum data) {
        if (data.Count > 0) {
            dot_new.setVisibility(View.VISIBLE);
            if (DataHelper.getInstance().getBooleanSF("special_voice")) {
                mPlayer.start();
            }
        } else {
            setDotVisiable(View.GONE);
        }
    }

    @Override
    public void setDotVisiable(int gone) {
        // NUM is reset together with every dot visibility change made through this method.
        NUM = 0;
        dot_new.setVisibility(gone);
    }

    @Override
    public void refreshServiceType() {
        drawerLayout.closeDrawer(Gravity.LEFT);
        mPresenter.getDriverLoginState();
    }

    /**
     * Requested by perMissionsCheck only below API level 29.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    boolean flag = true;

    /**
     * On API level 29 and above nothing is requested here. Below it, a missing permission from the
     * list starts a request with code 100, and AndPermission's rationale callback shows its
     * standard rationale dialog.
     */
    private void perMissionsCheck() {
        if (Build.VERSION.SDK_INT < 29 && !AndPermission.hasPermission(this, needPermissions)) {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(needPermissions)
                    .rationale(new RationaleListener() {
                        @Override
                        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                            AndPermission.rationaleDialog(IndexActivity.this, rationale).show();
                        }
                    })
                    .start();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are both offered to the presenter's exit(); when it returns true the key
        // is consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                if (mPresenter.exit()) {
                    return true;
                }
            // The Back/Home case has no break, so when exit() returns false it falls through to
            // default normal handling.
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Ends the AppStatus polling loop after its current cycle, which can take up to the
        // 5-second sleep.
        stop = true;
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }

        // The same services and tracking that stopSthService ends are stopped here, and stopping
        // ThreadPoolUtil also stops the scheduled MQTT watchdog.
        stopService(new Intent(this, NewMQTTService.class));
        stopService(new Intent(this, LockService.class));
        GaoDeTraceUtil.getInstance().stopTrack();
        ThreadPoolUtil.stop();
    }

    @Override
    public void onReload(View v) {
        // Reached from the loading layout's reload button; hideLoading later clears the refresh
        // state.
        mPresenter.getIndexData();
        getAdvert();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh handler; the spinner is stopped in hideLoading, not here.
        mPresenter.getIndexData();
        getAdvert();
    }

    //=================================================
// 主界面
//=================================================
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.tv_intercity)
    TextView tvIntercity;
    @BindView(R.id.rl_to_order)
    RelativeLayout rlToOrder;
    /**
     * Not bound by ButterKnife: initMainView looks it up with findViewById each time it runs.
     */
    RecyclerView rvAppointOrder;

    /**
     * Written by freshView and read by the to_detail click; null means there is no unfinished
     * order.
     */
    private IndexOrder notCompleteOrder;

    /**
     * Request code for the battery-optimisation screen, matched in onActivityResult.
     */
    private static final int REQUEST_IGNORE_BATTERY_CODE = 1001;

    /**
     * Loaded from the cached login in initMainView and 0 until then; freshView shows income only
     * for 2, and enterPort receives it.
     */
    private int serviceType;

    private AppointOrderAdapter appointOrderAdapter;
    private ClassifyAdapter classifyAdapter;

    private Gson gson;

    /**
     * Runs on every showUpView through initDriverState, so the layout managers, adapters and
     * listeners are created again each time, and it ends by loading the index data.
     */
    private void initMainView() {

        LoginEntity loginData = DataCachingHelper.getInstance().getLoginData();
        serviceType = loginData.getServiceType();

        llBtn.setVisibility(View.VISIBLE);

        // The intercity entry appears only for service type 3.
        if (serviceType == 3) {
            tvIntercity.setVisibility(View.VISIBLE);
        } else {
            tvIntercity.setVisibility(View.GONE);
        }

        rlPortPerson.setLayoutManager(new LinearLayoutManager(this));
        // The port-queue adapter is given the driver's code from the login data.
        classifyAdapter = new ClassifyAdapter(R.layout.item_classify, this, loginData.getCode());
        rlPortPerson.setAdapter(classifyAdapter);

        rvAppointOrder = (RecyclerView) findViewById(R.id.rv_appoint_order);


        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // attachToRecyclerView throws IllegalStateException if a fling listener is already set,
        // and this method can run again on the same RecyclerView, so the old listener is cleared
        // first.
        rvAppointOrder.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(rvAppointOrder);

        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout with the PagerSnapHelper makes each swipe settle on a single
        // appointment card.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAppointOrder.setLayoutManager(linearLayoutManager);
        appointOrderAdapter = new AppointOrderAdapter(R.layout.item_appoint_order, this);
        rvAppointOrder.setAdapter(appointOrderAdapter);

        appointOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_confirm:
                        // The tapped trip is captured as final so the confirm Consumer can accept
                        // it by POID after the dialog closes.
                        final Trips trips = (Trips) adapter.getData().get(position);
                        DialogUtils.getInstance().functionDialog(getActivity(), getString(R.string.special_confirm), new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                mPresenter.driverAcceptOrder(trips.getPOID());
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
        appointOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Trips trips = (Trips) adapter.getData().get(position);
                Intent intent;
                // Trips with service type 1 open the carpool detail; all other types open the
                // special-business screen, and the trip goes along as the "Data" extra.
                if (trips.getServiceType() == 1) {
                    intent = new Intent(IndexActivity.this, CarpoolDetailActivity.class);
                } else {
                    intent = new Intent(IndexActivity.this, BaseSpecialBusinessActivity.class);
                }
                intent.putExtra("Data", trips);
                startActivity(intent);
            }
        });


        mPresenter.getIndexData();
    }


    /**
     * Flattens the trips of every unfinished entity into one list, in order; for example, entities
     * with 2 and 1 trips give 3 cards. An empty input clears the cards, and data that arrives
     * before initMainView has created the adapter is dropped.
     */
    @Override
    public void setHeaderData(List<TaskUnfinishedEntity> pendConfirmOrder) {
        List<Trips> list = new ArrayList<>();
        for (int i = 0; i < pendConfirmOrder.size(); i++) {
            for (int j = 0; j < pendConfirmOrder.get(i).getTrip().size(); j++) {
                list.add(pendConfirmOrder.get(i).getTrip().get(j));
            }
        }
        if (appointOrderAdapter != null) {
            appointOrderAdapter.setNewData(list);
        }

    }

    //初始话首页数据
    @Override
    public void freshView(DriverIndexResponse data) {
        IndexIncome todayIncome = data.getTodayIncome();
        notCompleteOrder = data.getNotCompleteOrder();
        List<IndexEnterPortList> enterPortItems = data.getEnterPortItems();

        if (todayIncome != null) {
            tvOrderNum.setText(todayIncome.getOrderNum() + "");
            // Service type 2 shows the income amount under the income label; every other type
            // shows the passenger count instead.
            if (serviceType == 2) {
                tvDesc.setText(getString(R.string.income));
                tvOrderMoney.setText(todayIncome.getOrderIncome() + "");
            } else {
                tvDesc.setText(getString(R.string.passenger));
                tvOrderMoney.setText(todayIncome.getPassengerNum() + "");
            }
        }

        if (notCompleteOrder != null) {
            llNoOrder.setVisibility(View.GONE);
            llHaveOrder.setVisibility(View.VISIBLE);
            tvMoreOrder.setVisibility(View.VISIBLE);
            // A pickup time that cannot be formatted is only printed, so the rest of the order
            // card still fills.
            try {
                tvRecordStartTime.setText(DateTimeUtils.getInstance().getSpecialDayTime(notCompleteOrder.getPickupTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvStart.setText(notCompleteOrder.getPickupAddress());
            tvEnd.setText(notCompleteOrder.getDestAddress());
            // The total badge is hidden when the server reports 0.
            if (data.getNotCompleteOrderTotal() != 0) {
                tvOrderSum.setVisibility(View.VISIBLE);
                tvOrderSum.setText(data.getNotCompleteOrderTotal() + "");
            } else {
                tvOrderSum.setVisibility(View.GONE);
            }
            // Orders of service type 2 hide the passenger count; others show the count followed by
            // a suffix.
            if (notCompleteOrder.getServiceType() == 2) {
                tvPassengerNum.setVisibility(View.GONE);
            } else {
                tvPassengerNum.setText(notCompleteOrder.getPassengerCount() + "人");
                tvPassengerNum.setVisibility(View.VISIBLE);
            }

        } else {
            // With no unfinished order, the empty card and the accept-order entry are shown and
            // the more-orders link and badge are hidden.
            llNoOrder.setVisibility(View.VISIBLE);
            llHaveOrder.setVisibility(View.GONE);
            tvMoreOrder.setVisibility(View.GONE);
            tvOrderSum.setVisibility(View.GONE);
            goToAcceptOrder.setVisibility(View.VISIBLE);
        }

        // The whole port section is shown only when the response enables port entry.
        if (data.EnableEnterPort) {
            rlPort.setVisibility(View.VISIBLE);
            // Queue details need both a non-null item list and a non-zero total; otherwise the
            // section shows the no-data text and a zero count with the enter label.
            if (enterPortItems != null && data.getEnterPortTotal() != 0) {
                tvNoEnterData.setVisibility(View.GONE);
                // A non-zero position means the driver is already queued, so the button switches
                // to leaving and the title shows the rank; for example, position 3 of 8 reads
                // "3/8" with the 3 in red.
                if (data.getEnterPortNum() != 0) {
                    tvPortWay.setText("离港");
                    String text = "<font color='#000000'>您已入港，当前排第</font><font color='#E74447'>" + data.getEnterPortNum() + "</font><font color='#000000'>/" + data.getEnterPortTotal() + "位</font>";
                    // Html.fromHtml renders the font tags, which gives the two text colours.
                    tvPortTitle.setText(Html.fromHtml(String.format(text)));
                } else {
                    tvPortWay.setText("入港");
                    tvPortTitle.setText("目前入港排队（" + data.getEnterPortTotal() + "人）");
                }
                // The see-all link appears only from 5 queued drivers up: a total of 4 hides it
                // and 5 shows it.
                if (data.getEnterPortTotal() >= 5) {
                    tvScanAll.setVisibility(View.VISIBLE);
                } else {
                    tvScanAll.setVisibility(View.GONE);
                }

            } else {
                tvNoEnterData.setVisibility(View.VISIBLE);
                tvScanAll.setVisibility(View.GONE);
                tvPortWay.setText("入港");
                tvPortTitle.setText("目前入港排队（0人）");
            }
            if (classifyAdapter != null) {
                // The adapter receives the item list even when it is null or the section shows no
                // data.
                classifyAdapter.setNewData(enterPortItems);
            }
        } else {
            rlPort.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoadingLayoutStatus(int status) {
        llTask.setStatus(status);
    }

    /**
     * Status 1, 2 and 3 put the message in the empty, error and no-network text of the loading
     * layout; any other status only sets the state.
     */
    @Override
    public void setLoadingLayoutStatus(int status, String msg) {
        llTask.setStatus(status);
        switch (status) {
            case 1:
                llTask.setEmptyText(msg);
                break;
            case 2:
                llTask.setErrorText(msg);
                break;
            case 3:
                llTask.setNoNetworkText(msg);
                break;
            default:
                break;
        }
    }

    //=================================================
// 上班后的主界面
//=================================================
    Intent serviceIntent = null;

    @Override
    public void showUpView() {
        idSwipeLy.setVisibility(View.VISIBLE);
        ivStartOrder.setVisibility(View.GONE);
        initDriverState();
        getuiCheak();
        startSthService();
    }

    private void startSthService() {
        GaoDeTraceUtil.getInstance().initTrace(getApplicationContext());
        GaoDeTraceUtil.getInstance().startTrack();
        LoginEntity mLoginEntity = UserInfoUtils.getInstance().getInfo(this);
        // The MQTT service starts only when the cached login has a non-empty code.
        if (!TextUtils.isEmpty(mLoginEntity.getCode())){
            startService(new Intent(this, NewMQTTService.class));
        }
        // The heartbeat watchdog is scheduled 3 seconds after the service starts, on the
        // main-thread handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkMqttHeart();
            }
        },3000);
        startService(new Intent(this, LockService.class));
    }

    //=================================================
// 下班后的主界面
//=================================================

    @Override
    public void showDownView() {
        idSwipeLy.setVisibility(View.GONE);
        ivStartOrder.setVisibility(View.VISIBLE);
        llBtn.setVisibility(View.GONE);
        tv_title.setText(R.string.app_driver);
        tv_title.setClickable(false);
        tv_title.setCompoundDrawables(null, null, null, null);
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
        stopSthService();
    }

    /**
     * The offline message is published with the last known location before the MQTT service is
     * stopped, so it is sent while the connection can still exist; with no location nothing is
     * sent.
     */
    private void stopSthService() {
        DriverLocationEntity driverLocationEntity = LocationUtilNew.getInstance().getDriverLocation();
        if (driverLocationEntity != null) {
            NewMQTTService.publish("business/driver/offline", gson.toJson(driverLocationEntity));
        }

        // Stopping the pool also ends the periodic MQTT watchdog scheduled by checkMqttHeart.
        ThreadPoolUtil.stop();
        stopService(new Intent(this, NewMQTTService.class));
        stopService(new Intent(this, LockService.class));
        GaoDeTraceUtil.getInstance().stopTrack();
    }

    //=================================================
// 活动公告
//=================================================
    @Override
    public void getAdvertSuccess(final List<AdvertiseBean> list, int type) {
        if (type == 7) {
            if (list.size() <= 0) {
                rl_notice.setVisibility(View.GONE);
            } else {
                rl_notice.setVisibility(View.VISIBLE);
                List<String> titleList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Adverts with an empty title are left out of the switcher text.
                    if (!TextUtils.isEmpty(list.get(i).getAdTitlt())) {
                        titleList.add(list.get(i).getAdTitlt());
                    }
                }
                // With the notice row visible, the today-income block loses its top margin.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_today_income.getLayoutParams();
                layoutParams.topMargin = 0;//设置当前控件布局的上边距
                ll_today_income.setLayoutParams(layoutParams);
                cts_title.setData(titleList);
                cts_title.setOnItemClickListener(new CustomTextSwitcher.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, TextView textView) {
                        String contentLink = list.get(position).getContentLink();
                        String externalLinks = list.get(position).getExternalLinks();
                        // An external link is opened as given and takes precedence; otherwise a
                        // content link is treated as relative and gets APP_DOMAIN prefixed; when
                        // both are empty nothing opens.
                        if (!TextUtils.isEmpty(externalLinks)) {
                            toHtml(externalLinks);
                        } else if (!TextUtils.isEmpty(contentLink)) {
                            contentLink = getString(R.string.APP_DOMAIN) + contentLink;
                            toHtml(contentLink);
                        }
                    }
                });
            }
        } else if (type == 8) {
            if (list.size() <= 0) {
                banner.setVisibility(View.GONE);
            } else {
                // The banner keeps a 351:75 width-to-height ratio over the screen width minus 25
                // dp. For example, at 1080 px and density 3, the width is 1005 and the height is
                // 1005*225/1053 = 214 px, because multiplying first keeps integer precision.
                int imgeWidth = ArmsUtils.getScreenWidth(this)-ArmsUtils.dip2px(this,25);
                int imgHeight = imgeWidth * ArmsUtils.dip2px(this,75)/ArmsUtils.dip2px(this,351);
                ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                layoutParams.height = imgHeight;
                banner.setLayoutParams(layoutParams);
                List<String> picList = new ArrayList<>();
                final List<AdvertiseBean> picBeans = new ArrayList<>();
                for (AdvertiseBean bean : list) {
                    if (!TextUtils.isEmpty(bean.getAdCover())) {
                        String filterSting = bean.getAdCover();
                        // Covers that do not start with "http" are relative and get APP_DOMAIN
                        // prepended. Empty covers are skipped, and picBeans keeps the adverts in
                        // banner order.
                        if (!bean.getAdCover().startsWith("http")) {
                            filterSting = getString(R.string.APP_DOMAIN) + bean.getAdCover();
                        }
                        picList.add(filterSting);
                        picBeans.add(bean);
                    }
                }
                banner.setVisibility(View.VISIBLE);
                banner.setImageLoader(new GlideImageLoader());
                //设置图片集合
                banner.setImages(picList);
                // Each banner image stays 4000 ms before the next slide.
                banner.setDelayTime(4000);
                //banner设置方法全部调用完毕时最后调用
                banner.start();
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Positions index picBeans, not list, so clicks match the filtered images
                        // that picList holds.
                        String contentLink = picBeans.get(position).getContentLink();
                        String externalLinks = picBeans.get(position).getExternalLinks();
                        if (!TextUtils.isEmpty(externalLinks)) {
                            toHtml(externalLinks);
                        } else if (!TextUtils.isEmpty(contentLink)) {
                            contentLink = getString(R.string.APP_DOMAIN) + contentLink;
                            toHtml(contentLink);
                        }
                    }
                });
            }

        }

    }

    /**
     * Same version rule as the refund entry: only API level 29 uses the platform WebView screen.
     */
    private void toHtml(String url) {
        if (Build.VERSION.SDK_INT == 29) {
            WebViewJsActivity.toWebView(this, url);
        } else {
            TbsWebViewJsActivity.toWebView(this, url);
        }
    }

    /**
     * Called when the advert request of the given type returns nothing; only types 7 and 8 hide a
     * view.
     */
    @Override
    public void getAdvertNull(int type) {
        if (type == 7) {
            rl_notice.setVisibility(View.GONE);
        } else if (type == 8) {
            banner.setVisibility(View.GONE);
        }
    }


    /**
     * Requests both advert types for the cached user's service type; each answer comes back
     * through getAdvertSuccess or getAdvertNull with the same type value.
     */
    private void getAdvert() {
        LoginEntity mLoginEntity = UserInfoUtils.getInstance().getInfo(this);
        mPresenter.getAdvert(7, mLoginEntity.getServiceType());
        mPresenter.getAdvert(8, mLoginEntity.getServiceType());
    }

    @BindView(R.id.tv_power_off)
    TextView tvOffLine;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.cts_title)
    CustomTextSwitcher cts_title;

    @BindView(R.id.rl_notice)
    RelativeLayout rl_notice;

    @BindView(R.id.no_data)
    TextView tvNoEnterData;

    @BindView(R.id.tv_flight_no)
    TextView tvFlightNo;

    /**
     * The toolbar setup runs before initMainView, so the alert player and counters exist before
     * the index data is requested.
     */
    private void initDriverState() {
        setToolbarFunction();
        initMainView();

    }

    private void setToolbarFunction() {
        // The MediaPlayer is created only once and reused by handleEvent for every alert, then
        // released in onDestroy.
        mPresenter.getSpecialNewNum();
        if (mPlayer == null) {
            mPlayer = MediaPlayer.create(this, R.raw.special);
        }
        mPresenter.getDictionary();
    }


    /**
     * Pull-to-refresh is enabled only while the scroll view is at the very top, so a downward drag
     * inside scrolled content scrolls instead of refreshing.
     */
    private void scrollConflict() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            private int h = Utils.dp2px(170);

            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                lastScrollY = lastScrollY < h ? Math.min(h, scrollY) : scrollY;
                if (idSwipeLy != null) {
                    idSwipeLy.setEnabled(scrollView.getScrollY() == 0);
                }
            }
        });
    }

    //=================================================
// getui
//=================================================
    private void getuiCheak() {
        if (getIntent().getSerializableExtra("getuiMessage") != null) {
            LogUtils.getInstance().d("checkTime", "MainActivity跳转执行");
            TransparentMessageEntity data = (TransparentMessageEntity) getIntent().getSerializableExtra("getuiMessage");
            mPresenter.getOrderDetail(data.getData().getPOID(), data);
        }

        boolean app_groud = getIntent().getBooleanExtra("app_ground", false);
        if (app_groud) {
            Intent intent_target = new Intent(getApplicationContext(), DialogActivity.class);
            intent_target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent_target.putExtra("app_ground", true);
            ArmsUtils.startActivity(intent_target);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the first-start flag on the first onStart.
        if (flag) {
            flag = false;
        }

        // Banner autoplay resumes here and is paused in onStop, but only while the banner is
        // visible.
        if (banner.getVisibility() == View.VISIBLE)
            banner.startAutoPlay();

    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        // Also stops the pull-to-refresh spinner, so every finished presenter load ends a refresh
        // gesture.
        idSwipeLy.setRefreshing(false);
        dismissProgressDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // A null intent throws before any launch is tried.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // ivStartOrder is gone only on duty (showUpView hides it), so the index data is refreshed
        // only then, while the adverts are refreshed always.
        if (ivStartOrder.getVisibility() == View.GONE) {
            mPresenter.getIndexData();
        }
        getAdvert();
    }












    /**
     * Push event telling the index to refresh; it is acted on only while on duty, with the same
     * visibility test as onRestart.
     */
    @Subscriber(tag = "task_list_refresh_getui")
    public void getUnfinishedOrderListFofGetui(final TransparentMessageEntity transparentMessageEntity) {
        if (ivStartOrder.getVisibility() == View.GONE) {
            mPresenter.getIndexData();
        }
    }

    // 显示系统改派的订单
    private void judgeOrder() {
        String order = DataHelper.getInstance().getStringSF("system_reassign_order");
        if (!TextUtils.isEmpty(order)) {
            SystemReassignOrderEntity entity = new Gson().fromJson(order, SystemReassignOrderEntity.class);
            AppointOrderDialog orderDialog = new AppointOrderDialog(this)
                    .builder(entity)
                    .setClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DataHelper.getInstance().removeSF("system_reassign_order");
                        }
                    });
            orderDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // For request code 300, entering the port is retried only when GPS is now reported on.
            case 300:
                if (AppUtils.getInstance().gpsIsOpen(this)) {
                    mPresenter.enterPort(serviceType);
                }
                break;
            default:
                break;
        }
        // Returning from the battery-optimisation screen always leads to the overlay prompt; a
        // cancel also shows a long toast asking the user to allow it.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IGNORE_BATTERY_CODE) {
                Log.d("Hello World!", "开启省电模式成功");
                showFloatDialog();
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (requestCode == REQUEST_IGNORE_BATTERY_CODE) {
                showFloatDialog();
                Toast.makeText(this, "请用户开启忽略电池优化~", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Opens the system prompt to exempt this package from battery optimisation on API 23 and above
     * only; any exception while starting it is printed and swallowed.
     */
    private void gotoSettingIgnoringBatteryOptimizations() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent();
                String packageName = getPackageName();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivityForResult(intent, REQUEST_IGNORE_BATTERY_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On API 23 and above, when overlay drawing is not allowed and DialogUtils holds no dialog
     * yet, it offers to open the overlay permission page; the skip choice does nothing.
     */
    private void showFloatDialog() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(IndexActivity.this)) {
                //未获取到权限
                if (DialogUtils.getInstance().getDialog() == null) {
                    DialogUtils.getInstance().floatDialog(this, "检测到您未开启悬浮窗权限，是否去开启",
                            "去开启", "跳过，继续使用", new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                }
                            }, new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                }
                            });
                }
            }
        }
    }

    /**
     * Runs at once and then every 60,000 ms on the pool. The heartbeat preference holds epoch
     * seconds: with heart 1000 and now 1075 the gap 75 exceeds 60, so a disconnected service is
     * restarted, while a gap of 60 or less leaves it alone. With no heartbeat stored, any
     * disconnected check restarts it.
     */
    private void checkMqttHeart() {
        ThreadPoolUtil.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {

                Log.e("mwl", "Mqtt连接状态" + NewMQTTService.isAlreadyConnected());
                String mqttHeart = DataHelper.getInstance().getStringSF("mqtt_heart");

                if (!TextUtils.isEmpty(mqttHeart)) {
                    long time = Long.parseLong(mqttHeart);
                    long nowTime = System.currentTimeMillis() / 1000;
                    if ((nowTime - time) > 60) {
                        if (!NewMQTTService.isAlreadyConnected()) {
                            stopService(new Intent(IndexActivity.this, NewMQTTService.class));
                            // The delayed start is posted to the main-thread handler, so it runs
                            // there 1000 ms after the stop.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startService(new Intent(IndexActivity.this, NewMQTTService.class));
                                }
                            }, 1000);
                        }
                    }
                } else {
                    if (!NewMQTTService.isAlreadyConnected()) {
                        stopService(new Intent(IndexActivity.this, NewMQTTService.class));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startService(new Intent(IndexActivity.this, NewMQTTService.class));
                            }
                        }, 1000);
                    }
                }
            }
        },0,1 * 60 * 1000, TimeUnit.MILLISECONDS);


    }

    /**
     * Created during activity construction, so it runs on the main looper. Message 0 comes from
     * AppStatus on every foreground check, and isShow limits the prompt to once per return from
     * background: outside the system whitelist it opens the battery screen, whose result then
     * leads to the overlay prompt; inside it, it asks for the overlay directly.
     */
    private Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                if (isShow) {
                    if (!SystemUtils.isSystemWhiteList(getApplicationContext())) {
                        gotoSettingIgnoringBatteryOptimizations();
                    } else {
                        showFloatDialog();
                    }
                    isShow = false;
                }
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onResume() {
        super.onResume();

        // Replays real-time orders queued while the app was away. Each entry holds its receive
        // time in ms and a validity in seconds. For example, with second 30, an entry received 12
        // s ago is shown and one received 45 s ago is dropped. An entry less than 1 s old gives 0
        // and is shown too.
        String listStr = DataHelper.getInstance().getStringSF("mqtt_receive_order_list");
            // A queue that is null or empty is skipped entirely.
            if (!TextUtils.isEmpty(listStr)) {
                Gson gson = new Gson();
                List<RealTimeResponse> list = new ArrayList<>();
                list = gson.fromJson(listStr, new TypeToken<List<RealTimeResponse>>() {}.getType());
                List<RealTimeResponse> list_copy = new ArrayList<>();
                list_copy.addAll(list);
                if (list_copy != null && list_copy.size() != 0) {
                    // Walks the copy while removing from the original. Each removal names the
                    // entry being examined, so skipped entries stay in the original.
                    for (int i = 0; i < list_copy.size(); i++) {
                        long currentTime = System.currentTimeMillis();
                        long diffTime = currentTime - list_copy.get(i).getCurrentTime();
                        if (diffTime / 1000 < list_copy.get(i).getSecond() && diffTime >= 0) {
                            Activity activity = ActivityManageUtils.getInstance().currentActivity();
                            // When the top activity is a DialogActivity of type 1, the loop stops
                            // without consuming anything, and the entry waits for a later resume.
                            // With another type the entry is left untouched and the next one is
                            // checked.
                            if (activity instanceof DialogActivity) {
                                if (((DialogActivity) activity).getType() == 1) {
                                    break;
                                }
                            } else {
                                // The entry is removed and the remaining list saved before the
                                // dialog opens, and the break shows at most one order per resume;
                                // for example, with entries expired A, valid B and valid C, A is
                                // dropped, B opens and C waits.
                                if (list != null && list.size() != 0) {
                                    list.remove(list_copy.get(i));
                                    DataHelper.getInstance().SetStringSF("mqtt_receive_order_list", gson.toJson(list));
                                    Intent intent = new Intent(IronAirApplication.getInstance(), DialogActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("realTime", list_copy.get(i));
                                    intent.putExtra("app_ground", true);
                                    startActivity(intent);
                                }
                                break;
                            }
                        } else {
                            // Expired entries, and entries with a negative age because their
                            // stored time lies ahead of the clock, are removed and the list is
                            // saved again.
                            if (list != null && list.size() != 0) {
                                list.remove(list_copy.get(i));
                                DataHelper.getInstance().SetStringSF("mqtt_receive_order_list", gson.toJson(list));
                            }
                        }
                    }
                }
            }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart: autoplay is paused only when the banner is visible.
        if (banner.getVisibility() == View.VISIBLE) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Driver state 2 sets the listening title with a green dot; any other state restores the plain
     * app name. The title is made unclickable in both cases, and the string argument is not used.
     */
    @Subscriber(tag = "MQTT_push_change_index_title")
    public void pmqttPushUdateTitle(String result) {
            if (AppUtils.getInstance().getDriverState() == 2) {
                tv_title.setClickable(false);
                tv_title.setText("听单中");
                Drawable leftDrawable = getResources().getDrawable(R.drawable.shape_green_8dp);
                // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are
                // set to its minimum size first.
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
                tv_title.setCompoundDrawables(leftDrawable,null,null,null);
            } else {
                tv_title.setClickable(false);
                tv_title.setText(getString(R.string.app_driver));
                tv_title.setCompoundDrawables(null, null, null, null);
            }
    }





    private void createBackGroundLocation() {
        // Only the intent is built here; AppStatus starts the service while the app is in the
        // background and the driver state is 2.
        serviceIntent = new Intent();
        serviceIntent.setClass(this, LocationForegoundService.class);

        activityManager = (ActivityManager) getSystemService(
                Context.ACTIVITY_SERVICE);
        packageName = getPackageName();
        // One polling thread starts per initData and runs until onDestroy sets stop.
        new Thread(new AppStatus()).start();
    }

    /**
     * Written on the main thread in onDestroy and read by the polling loop; volatile makes the
     * write visible to that thread.
     */
    volatile boolean stop = false;
    /**
     * Set to true whenever the app is seen in the background, and cleared by the handler after it
     * prompts once.
     */
    boolean isShow = true;

    /**
     * Returns true only if a process named after this package has foreground importance; a null
     * process list counts as background.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private boolean appOnForeground() {
        // Returns a list of application processes that are running on the
        // device


        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every 5 seconds: in the foreground it signals the handler and stops the location service; in
     * the background it re-arms the prompt and starts the location service when the driver state
     * is 2. An exception in one cycle is printed and the loop carries on.
     */
    private class AppStatus implements Runnable {

        @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
        @Override
        public void run() {
            stop = false;
            while (!stop) {
                try {
                    if (appOnForeground()) {
                        System.out.println("当前App处于前台");
                        handler.sendEmptyMessage(0);
                        if (serviceIntent != null) {
                            stopService(serviceIntent);
                        }
                    } else {
                        System.out.println("当前App处于后台");
                        isShow = true;
                        if (serviceIntent != null) {
                            if (AppUtils.getInstance().getDriverState() == 2) {
                                   startService(serviceIntent);
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // This sleep sets the polling period, and with it how long the loop can take
                    // to notice stop.
                    TimeUnit.SECONDS.sleep(5);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

}
