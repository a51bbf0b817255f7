/*
 * Shows one trip to the driver as a map, a sliding list of the trip's bookings and action buttons,
 * and passes most taps to TaskPresenter or opens other screens. Dagger injects the presenter. The
 * presenter drives the screen through the TaskContract.View setters below (titles, visibility,
 * marker views, prices) and supplies the current Trips that the click handlers read. initData
 * reads the trip from the "Data" extra, may start a background thread that turns on high-frequency
 * tracing near pickup, wires the booking-list callbacks and inflates the map. The MapView's
 * lifecycle is forwarded from onResume, onPause and onDestroy, and an event-bus subscriber tagged
 * task_refresh reloads the order details.
 */
package com.brilelin.driver.ui.task.task;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.map.AMapUtil;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.AnimationUtil;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.LogUtils;
import com.brilelin.driver.app.utils.MobileUtils;
import com.brilelin.driver.app.utils.StringUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.app.utils.map.CellPointUtils;
import com.brilelin.driver.app.utils.map.GaoDeTraceUtil;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.addpassengers.addpassengers.AddPassengersActivity;
import com.brilelin.driver.ui.task.addpassengers.scan.ScanActivity;
import com.brilelin.driver.ui.task.alarm.AlarmActivity;
import com.brilelin.driver.ui.task.cancel.CancelActivity;
import com.brilelin.driver.ui.task.driverpayorder.payorder.PayOrderActivity;
import com.brilelin.driver.ui.task.reduceseat.ReduceSeatActivity;
import com.brilelin.driver.ui.task.task.presenter.TaskPresenter;
import com.brilelin.driver.ui.task.webview.WebViewJsActivity;
import com.brilelin.driver.ui.widget.MoreActionPopupWindow;
import com.brilelin.driver.ui.widget.TaskOperaPopupWindow;
import com.brilelin.driver.ui.widget.group.TextImageView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

@Deprecated
public class TaskActivity extends BaseWEActivity<TaskPresenter> implements TaskContract.View {
    /**
     * Sent as the JUMP_FROM extra when ScanActivity is opened, so the scanner can tell this screen
     * was the caller.
     */
    public static final int TASK_ACTIVITY = 1;
    /**
     * Static, so its value is shared by every instance of this activity; it is set to true in
     * onStart and on the location and function taps, and this file never reads it.
     */
    public static boolean animateMapStatus ;
    private static String PATH = "custom_map_config";
    @BindView(R.id.tiv_task_time)
    TextImageView mTivTaskTime;
    @BindView(R.id.tiv_task_people)
    TextImageView mTivTaskPeople;
    @BindView(R.id.tiv_task_flight_class)
    TextImageView mTivTaskFlightClass;
    @BindView(R.id.tv_task_type)
    TextView mTvTaskType;
    @BindView(R.id.tv_task_car_type)
    TextView mTvTaskCarType;
    @BindView(R.id.tv_task_title_hint)
    TextView mTvTaskTitleHint;
    @BindView(R.id.tv_task_function)
    TextView mTvTaskFunction;
    @BindView(R.id.v_title_line)
    View mVTitleLine;
    @BindView(R.id.rl_function)
    RelativeLayout mRlFunction;
    @BindView(R.id.tv_toolbar_title)
    TextView mTvToolBarTitle;
    @BindView(R.id.tv_toolbar_function)
    ImageView mTvToolBarFunction;
    @BindView(R.id.rl_task_details_title)
    RelativeLayout mRlTaskDetailsTitle;
    @BindView(R.id.v_masking)
    View mVMasking;
    @BindView(R.id.rl_special_time)
    RelativeLayout mRlSpeicalTime;
    @BindView(R.id.tiv_special_task_time)
    TextImageView tivSpecialTaskTime;      //特殊订单详情的时间
    @BindView(R.id.tv_airort_time)
    TextView tvAirortTime;
    @BindView(R.id.tv_booking_phone)
    TextView tvBookingPhone;
    @BindView(R.id.rv_booking)
    RecyclerView mRvBooking;
    //弹出popupWindow
    private MoreActionPopupWindow popupWindow;
    @BindView(R.id.iv_map_navigation)
    ImageView mIvMapNavigation;
    @BindView(R.id.rv_booking_list)
    RelativeLayout mRvBookingList;
    @BindView(R.id.ll_properties)
    LinearLayout mLlProperties;
    @BindView(R.id.ll_mark_time_people)
    LinearLayout mLlMarkTimePeople;
    @BindView(R.id.ll_passenger_time_people)
    LinearLayout mLlPassengerTimePeople;
    @BindView(R.id.tv_passenger_people)
    TextView mTvPassengerPeople;
    @BindView(R.id.iv_passenger_time_people_location)
    ImageView mIvPassengerTimePeopleLocation;
    @BindView(R.id.ll_passenger_address)
    LinearLayout mLlPassengerAddress;
    @BindView(R.id.tv_passenger_address)
    TextView mTvPassengerAddress;
    @BindView(R.id.iv_passenger_address_location)
    ImageView mIvPassengerAddressLocation;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.iv_icon_small)
    ImageView ivIconSmall;
    @BindView(R.id.tv_passenger_time)
    TextView mTvPassengerTime;
    private boolean hashDialog; //是否已经有弹框
    private AnimationUtil mAnimationUtil;

    private BookingAdapter mBookingAdapter;
    private Toolbar mToolbar;
    @BindView(R.id.tv_passenger_people_small)
    TextView mTvPassengerPeopleSmall;
    @BindView(R.id.ll_passenger_people)
    RelativeLayout mLlPassengerPeople;
    @BindView(R.id.ll_add_passenger)
    LinearLayout mLlAddPassenger;
    @BindView(R.id.rl_add_passenger)
    TextImageView rlAddPassenger;
    @BindView(R.id.rl_scan)
    TextImageView rlScan;
    @BindView(R.id.ll_task_title)
    RelativeLayout mLlTaskTitle;
    @BindView(R.id.ll_booking_phone)
    RelativeLayout rlBookingPhone;
    @BindView(R.id.rl_work)
    RelativeLayout rlWork;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.share_view_line)
    View shareViewLine;
    @BindView(R.id.rl_share_price)
    RelativeLayout rlSharePrice;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_alarm)
    ImageView ivAlarm;   //报警
    /**
     * Stays null until mapInit inflates the map stub, which is why the lifecycle forwards check it
     * for null.
     */
    MapView mTmTask;
    /**
     * The trip as received in the intent; it feeds the watcher thread, the title, the income and
     * the toolbar cancel action, while the other actions read mPresenter.getTrips() instead.
     */
    private Trips taskUnfinishedEntity;
    /**
     * Bound to the main looper in initData; onDestroy clears everything queued on it.
     */
    private Handler handler;
    /**
     * Background watcher started only for confirmed orders of service type 2; onDestroy interrupts
     * it.
     */
    private Thread mYingYanThread;

    private boolean isFirstLoc; // 是否首次定位

    /**
     * True while the booking list is slid open; listShow sets it, listHint clears it, and the
     * rl_function tap reads it to choose between them.
     */
    boolean listShowFlag = false;
    private float mCurrentDirection=0;
    /**
     * Both start at 0; getCurrentLocation and the alarm screen's car_location extra are built from
     * this pair.
     */
    private double mCurrentLat=0;
    private double mCurrentLon=0;
    private float mCurrentAccracy=0;
    private AMap baiduMap;
    /**
     * Marker state that the presenter stores and reads back through setFlagForMarker and
     * getFlagForMarker; it starts as "pendConfirm".
     */
    private String flag= "pendConfirm";
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerTaskComponent//如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .taskModule(new TaskModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_task;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        handler = new Handler(getMainLooper());

        LogUtils.getInstance().d("checkTime", "开始0");
        // If the extra is missing this is null, and the watcher, income and title steps are all
        // skipped, leaving the default title.
        taskUnfinishedEntity = (Trips) getIntent().getSerializableExtra("Data");

        // Only orders whose status is not exactly "PendConfirm" (case-sensitive) start the
        // watcher, and only when service type is 2. The watcher runs on a plain background thread
        // that onDestroy interrupts, which ends it without switching.
        if (taskUnfinishedEntity != null && !"PendConfirm".equals(taskUnfinishedEntity.getOrderStatus())) { //已确认的订单，临近接送时间时切换为高频循迹
            if (2 == taskUnfinishedEntity.getServiceType()){
                mYingYanThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the first booking's pickup time and compares it with
                        // System.currentTimeMillis, so it is treated as epoch milliseconds and the
                        // trip needs at least one booking.
                        long time = taskUnfinishedEntity.getBookings().get(0).getPickupTime();
                        boolean isContine = true;
                        while (isContine) {
                            long thisTime = System.currentTimeMillis();
                            if (time > thisTime){
                                // Time left until 1,800,000 ms (30 minutes) before pickup.
                                // Example: pickup 40 minutes away gives 2,400,000 − 1,800,000 =
                                // 600,000 ms, so the loop keeps sleeping; at 30 minutes plus 1
                                // second or less it switches.
                                long diffTime = time - thisTime - 1800000;
                                if (diffTime <= 1000){
                                    isContine = false;
                                    GaoDeTraceUtil.getInstance().switchHighAndLowFrequency(true);
                                }else {
                                    try {
                                        // The loop polls once a second; each pass recomputes the
                                        // gap from the clock, so missed wake-ups only delay the
                                        // switch.
                                        Thread.sleep(1000);
                                        diffTime = diffTime - 1000;
                                    } catch (InterruptedException e) {
                                        return;
                                    }
                                }
                            }else {
                                // A pickup time at or before now switches to high frequency at
                                // once, on the first pass.
                                isContine = false;
                                GaoDeTraceUtil.getInstance().switchHighAndLowFrequency(true);
                            }
                        }
                    }
                });
                mYingYanThread.start();
            }

        }

        mAnimationUtil = AnimationUtil.getInstance(getApplication());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvBooking.setLayoutManager(layoutManager);
        // The adapter starts empty; listShow and bookingAdapterSetNewData fill it later from the
        // presenter.
        mBookingAdapter = new BookingAdapter(new ArrayList<MultiItemEntity>());
        mRvBooking.setAdapter(mBookingAdapter);
        if (taskUnfinishedEntity != null) {
            // Hands the trip's driver income to the adapter, which shows it in the booking rows.
            if (Double.valueOf(taskUnfinishedEntity.getDriverIncome())!=null){
                setDriverIncome(taskUnfinishedEntity.getDriverIncome());
            }
            // A trip with a POID gets the details title unless its status is exactly
            // "PendConfirm"; a trip without a POID always gets the confirm title.
            if (taskUnfinishedEntity.getPOID() != null) {
                setTitle(getString(R.string.task_details));
                if (taskUnfinishedEntity.getOrderStatus().equals("PendConfirm")){
                    setTitle(getString(R.string.confirm_trip));
                }
            } else {
                setTitle(getString(R.string.confirm_trip));
            }
        }

        // Handles the buttons inside booking rows; each row is cast to Bookings, so the adapter
        // must hold only Bookings items at these positions.
        mRvBooking.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final Bookings bookings = (Bookings) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.rl_price_detail://点击弹出价格详情页面
                        Trips trips = mPresenter.getTrips();
                        String id;
                        // A trip without a POID is identified by its first booking's ID. Example:
                        // empty POID, first booking "B1", prices 100, 10 and 90 give
                        // ".../publicViews/driverPrice.html?id=B1&OrderPrice=100...&ServiceFee=10...&DriverIncome=90...".
                        if (TextUtils.isEmpty(trips.getPOID())){
                            id = trips.getBookings().get(0).getBookingID();
                        }else {
                            id = trips.getPOID();
                        }
                        String url = getString(R.string.WEB_DOMAIN) + "/publicViews/driverPrice.html?id="
                                + id + "&OrderPrice=" + trips.getOrderPrice()
                                + "&ServiceFee=" + trips.getServiceFee()
                                + "&DriverIncome=" + trips.getDriverIncome();
                        WebViewJsActivity.toWebView(TaskActivity.this, url, trips);
                        break;
                    case R.id.tv_phone:
                        // Calling is allowed only when areaType is 1 or lower; for other values
                        // the tap does nothing.
                        if (bookings.getAreaType() <= 1){
                            DialogUtils.getInstance().call_to_passenger(TaskActivity.this, bookings.getPhone());
                        }
                        break;
                    case R.id.to_pay:
                        Intent intent1 = new Intent(TaskActivity.this, PayOrderActivity.class);
                        // The booking of the tapped row is paid.
                        intent1.putExtra("order_detail", (Serializable) bookings);
                        intent1.putExtra("servers_type", mPresenter.getTrips().getServiceType());
                        ArmsUtils.startActivity(intent1);
                        break;

                    case R.id.tv_to_pay:
                        Intent intent = new Intent(TaskActivity.this, PayOrderActivity.class);
                        // Unlike to_pay, this button always pays the trip's first booking,
                        // whichever row was tapped.
                        intent.putExtra("order_detail", (Serializable) mPresenter.getTrips().getBookings().get(0));
                        intent.putExtra("servers_type", mPresenter.getTrips().getServiceType());
                        ArmsUtils.startActivity(intent);
                        break;
                    case R.id.do_function:
                        //弹出popwindow  中间的文字为 0上车乘客1减少座位2取消行程
                        List<Integer> list=new ArrayList<>();
                        // Menu entries are chosen per booking. Example: tripType 1, child status
                        // "Waiting", 2 free of 3 seats, not cancelled, stateType 0 gives [0, 1]:
                        // board and reduce seats, no cancel.
                        if (bookings.getTripType()==1&&!"Aboard".equals(bookings.getChildStatus())){
                            list.add(0);
                        }
                        // Reducing seats needs at least one free seat, more than one seat in total
                        // and a booking that is not cancelled.
                        if (bookings.getTotalFreeSeatNum() > 0&&bookings.getTotalSeatNum()>1&&!"Cancel".equals(bookings.getBookStatus())){
                            list.add(1);
                        }
                        // The cancel entry is offered only for a negative stateType.
                        if (bookings.getStateType()<0){
                            list.add(2);
                        }
                        TaskOperaPopupWindow popupWindow = new TaskOperaPopupWindow(TaskActivity.this,
                                list, new TaskOperaPopupWindow.TaskOperaCallback() {

                            @Override
                            public void passagerOnBroad() {

                                // Boarding is confirmed by the presenter using only the booking
                                // ID.
                                mPresenter.isConfirmPickup(bookings.getBookingID());

                            }

                            @Override
                            public void avoidGuestSeat() {
                                // The same areaType gate as calling; the seat screen receives the
                                // booking ID and the total seat count.
                                if (bookings.getAreaType() <= 1){
                                    Intent intent = new Intent(TaskActivity.this, ReduceSeatActivity.class);
                                    Bundle pBundle = new Bundle();
                                    pBundle.putString("BID", bookings.getBookingID());
                                    pBundle.putInt("total_seat", bookings.getTotalSeatNum());
                                    intent.putExtras(pBundle);
                                    ArmsUtils.startActivity(intent);
                                }
                            }
                            @Override
                            public void cancleTheTrip() {
                                // Cancelling goes through CancelActivity with the booking ID and a
                                // type of 111, under the same areaType gate.
                                if (bookings.getAreaType() <= 1){
                                    Intent intent = new Intent(TaskActivity.this, CancelActivity.class);
                                    Bundle pBundle = new Bundle();
                                    pBundle.putString("BID", bookings.getBookingID());
                                    pBundle.putInt("type", 111);
                                    intent.putExtras(pBundle);
                                    ArmsUtils.startActivity(intent);
                                }
                            }
                        });
                        // Centered over the toolbar, which onStart has looked up.
                        popupWindow.showAtLocation(mToolbar, Gravity.CENTER, 0, 0);
                        break;
                    default:
                        break;
                }
            }
        });
        LogUtils.getInstance().d("checkTime", "开始1");

        // The map is inflated after the list is set up.
        mapInit();
        initLocation();
    }

    private void initLocation() {

    }

    private void mapInit() {
        // Runs once per activity: after inflate the stub leaves the view tree, so a second lookup
        // of vs_map would find nothing.
        ViewStub stub = (ViewStub) findViewById(R.id.vs_map);
        stub.inflate();//显示地图
        mTmTask = (MapView) findViewById(R.id.tm_task);
        // AMapUtil is given the view and this activity before the map object is read from the
        // view.
        AMapUtil.getInstance().init(mTmTask, this);
        baiduMap = mTmTask.getMap();
    }

    /************************************************
     *
     * 数据回调
     *
     *
     ***********************************************/
    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        // Snackbar messages are suppressed while the presenter reports that a dialog is already on
        // screen, so they do not stack on top of it.
        if (!hashDialog) {
            ArmsUtils.snackbarText(message);
        }


    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map may not have been inflated if the activity is torn down early.
        if (mTmTask != null) {
            mTmTask.onDestroy();
        }
        // A null token removes every pending callback and message, so nothing queued on the
        // handler runs after destruction.
        handler.removeCallbacksAndMessages(null);
        if (mYingYanThread != null) {
            mYingYanThread.interrupt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs its host's resume and pause calls forwarded to keep rendering in step with
        // the activity.
        if(mTmTask!=null){
            mTmTask.onResume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if(mTmTask!=null){
            mTmTask.onPause();
        }
    }

    @Override
    protected void onStart() {//设置toolbar
        super.onStart();
        // Re-armed each time the screen becomes visible again.
        animateMapStatus=true;
        // The toolbar is looked up only once and kept; it also serves as the anchor for the
        // booking menu popup.
        if (mToolbar==null){
            mToolbar=(Toolbar) findViewById(R.id.toolbar_tool);
            mToolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.ic_back_black));
        }

    }
    @OnClick({R.id.rl_add_passenger, R.id.rl_function,R.id.iv_alarm, R.id.iv_map_location,
            R.id.tv_task_function, R.id.tv_toolbar_function,R.id.iv_map_navigation,
            R.id.rl_share_price,R.id.ll_booking_phone,R.id.rl_scan})
    public void onViewClicked(View view) {
        // Dispatches the bound views by ID; most cases read the current trip from the presenter,
        // so they rely on the presenter having one.
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_add_passenger:
                intent = new Intent(this, AddPassengersActivity.class);
                intent.putExtra("POID", mPresenter.getTrips().getPOID());
                ArmsUtils.startActivity(intent);
                break;
            case R.id.rl_function: // 如果订单显示乘客弹窗未打开，执行方法
                // The same button opens the booking list when it is closed and closes it when it
                // is open.
                if (!listShowFlag) {
                    listShow();
                } else {
                    listHint();
                }
                break;
            case R.id.iv_alarm:
                if (mPresenter.getTrips() != null) {
                    intent = new Intent(this, AlarmActivity.class);
                    // With no trip loaded the alarm screen is not opened and a toast is shown
                    // instead.
                    intent.putExtra("car_location", new LatLng(mCurrentLat, mCurrentLon));
                    intent.putExtra("POID", mPresenter.getTrips().getPOID());
                    startActivity(intent);
                } else {
                    ToastUtils.showToast("行程获取失败");
                }
                break;
            case R.id.iv_map_location://设置中心点
                try {
                    animateMapStatus = true;
                }catch (Exception e){
                    MobclickAgent.reportError(IronAirApplication.getInstance(), "iv_map_location "+e);
                }
                break;
            case R.id.tv_task_function:
                // The button's current label is passed to the presenter before the GPS check, so
                // the tracing decision runs even when GPS turns out to be off.
                String text = mTvTaskFunction.getText().toString();
                Log.e("123456", "onViewClicked: "+text );
                mPresenter.openTraceHighFrequency(text);
                animateMapStatus = true;

                // With GPS off, a dialog leads to the location settings (request 300), and
                // onActivityResult retries doTaskFunction on return.
                if (AppUtils.getInstance().gpsIsOpen(this)) {
                    mPresenter.doTaskFunction();
                } else {
                    //弹出提示框
                    DialogUtils.getInstance().showGpsDialog(this, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            //跳转到设置界面
                            settingGps();
                        }
                    });
                }

                break;
            case R.id.tv_toolbar_function:
                // A fresh popup is built on each tap from the current trip and anchored under the
                // function button.
                popupWindow = new MoreActionPopupWindow(getActivity(),mPresenter.getTrips());
                popupWindow.showPopupWindow(mTvTaskFunction);
                popupWindow.setOnItemClickListener(new MoreActionPopupWindow.OnListPopupWindowItemClickListener() {
                    @Override
                    public void setOnListPopupWindowItemClick(View v) {
                        switch (v.getId()) {

                            case R.id.ll_cancel:
                                // Cancelling uses the first booking of the trip from the intent,
                                // not the presenter's trip.
                                mPresenter.cancelOrder(taskUnfinishedEntity.getBookings().get(0).getBookingID());
                                break;
                            case R.id.ll_customer:
                                DialogUtils.getInstance().call_to_passenger(getActivity(), mPresenter.getTrips().getBookings().get(0).getServicePhone());
                                break;
                        }
                    }
                });
                break;

            case R.id.iv_map_navigation:      //地图导航
                try {
                    List<String> mapList = MobileUtils.getMapList(this);
                    // Navigation is handed to the presenter only when at least one map app is
                    // found; otherwise a dialog offers the app-store page.
                    if (mapList.size() > 0) {
                        mPresenter.doNavigation(mPresenter.getTrips());
                    } else {
                        CellPointUtils.getInstance(TaskActivity.this).addPoint("未安装第三方地图,跳转到手机自带应用市场");
                        DialogUtils.getInstance().hintDialog(this, "未检测到任何可导航的软件，请下载后重试", new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // NEW_TASK starts the store page in a task of its own.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                    }
                }catch (Exception e){
                    // Errors are reported to Umeng analytics instead of crashing the tap.
                    MobclickAgent.reportError(IronAirApplication.getInstance(), "iv_map_navigation "+e);
                }
                break;
            case R.id.rl_share_price:
                Trips trips = mPresenter.getTrips();
                String id;
                // Builds the same price URL as the row's price-detail button, but opens the share
                // variant of the web view.
                if (TextUtils.isEmpty(trips.getPOID())){
                    id = trips.getBookings().get(0).getBookingID();
                }else {
                    id = trips.getPOID();
                }
                String url = getString(R.string.WEB_DOMAIN) + "/publicViews/driverPrice.html?id="
                        + id + "&OrderPrice=" + trips.getOrderPrice()
                        + "&ServiceFee=" + trips.getServiceFee()
                        + "&DriverIncome=" + trips.getDriverIncome();
                WebViewJsActivity.toWebViewShare(this, url, trips);
                break;
            case R.id.ll_booking_phone :
                // The exact comparison works because showPhone sets the alpha to exactly 1 when
                // the number may be called and 0.3 otherwise.
                if (rlBookingPhone.getAlpha() == 1) {
                    if (mPresenter.getTrips().getBookings().get(0).getAreaType() <= 1){
                        DialogUtils.getInstance().call_to_passenger(this,
                                mPresenter.getTrips().getBookings().get(0).getPhone());
                    }
                } else {
                    ToastUtils.showToast(R.string.contact_hint);
                }
                break;
            case R.id.rl_scan :
                //申请 CAMERA 权限
                if(!AndPermission.hasPermission(this, Manifest.permission.CAMERA)){
                    // Without the camera permission this tap only requests it (request code 0);
                    // the scanner opens on a tap made once the permission is granted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
                }else {
                    Intent jumpIntent = new Intent(this, ScanActivity.class);
                    jumpIntent.putExtra("JUMP_FROM", TASK_ACTIVITY);
                    jumpIntent.putExtra("POID", mPresenter.getTrips().getPOID());
                    ArmsUtils.startActivity(jumpIntent);
                }

                break;
        }
    }

    private void settingGps() {
        // Request code 300 ties this settings visit to the check in onActivityResult.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 300);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 300:
                // Runs the pending task action only if the driver actually enabled GPS; otherwise
                // nothing happens.
                if (AppUtils.getInstance().gpsIsOpen(this)) {
                    mPresenter.doTaskFunction();
                }
                break;
        }
    }

    @Override
    public void setTivTaskTime(String tivTaskTime) {
        mTivTaskTime.setTitle(tivTaskTime);
    }

    @Override
    public void setTivTaskPeople(String tivTaskPeople) {
        mTivTaskPeople.setTitle(tivTaskPeople);
    }

    @Override
    public void setTivTaskFlightClass(String tivTaskFlightClass) {
        mTivTaskFlightClass.setTitle(tivTaskFlightClass);
    }

    @Override
    public BaseWEActivity<TaskPresenter> getActivity() {
        return this;
    }

    @Override
    public void showRlProperties(int visible) {
        mLlProperties.setVisibility(visible);
    }

    @Override
    public void setTvTaskType(String tvTaskType) {
        mTvTaskType.setText(tvTaskType);
    }

    @Override
    public void setTvTaskCarType(String tvTaskCarType) {
        mTvTaskCarType.setText(tvTaskCarType);
    }


    @Override
    public void showLlAddPeople(int visible) {
        mLlAddPassenger.setVisibility(visible);
    }

    @Override
    public void setTaskFunctionView(String function, Drawable bg) {
        mTvTaskFunction.setText(function);
        mTvTaskFunction.setBackgroundDrawable(bg);
        // Drawables loaded from the same resource share a ConstantState, so this finds the gray
        // background. Example: the gray drawable makes the button unclickable, and any other
        // drawable or null makes it clickable.
        if (bg != null && bg.getConstantState() == getResources().getDrawable(R.drawable.tv_task_gray).getConstantState()){
            mTvTaskFunction.setClickable(false);
        }else{
            mTvTaskFunction.setClickable(true);
        }
        showTaskFunction(View.VISIBLE);
    }

    @Override
    public void showNavigation(int visible) {
        mIvMapNavigation.setVisibility(visible);
    }

    @Override
    public void showTaskFunction(int visible) {
        mTvTaskFunction.setVisibility(visible);
    }

    @Override
    public void showRlCancelOrder(int visible) {//中途取消
        mTvToolBarFunction.setVisibility(visible);
    }

    @Override
    public void showRlFunction(int visible) {
        mRvBookingList.setVisibility(visible);
    }

    @Override
    public void showRlTaskDetailsTitle(int visible) {//详情中
        mRlTaskDetailsTitle.setVisibility(visible);
    }

    @Override
    public void showTvTaskTitleHint(int visible) {
        mTvTaskTitleHint.setVisibility(visible);
    }

    @Override
    public View getPassengerTimeNumberBitmap(String time, String number, int imageID, int color) {
        mLlPassengerTimePeople.setVisibility(View.VISIBLE);
        mLlPassengerPeople.setVisibility(View.GONE);
        mTvPassengerTime.setText(time);
        mTvPassengerTime.setTextColor(ContextCompat.getColor(IronAirApplication.getInstance(), color));
        mTvPassengerPeople.setText(number + "人");
        mIvPassengerTimePeopleLocation.setImageResource(imageID);
        return mLlMarkTimePeople;
    }

    @Override
    public View getPassengerNumberBitmap(String number, int imageID, int color) {
        mLlPassengerPeople.setVisibility(View.VISIBLE);
        mLlPassengerTimePeople.setVisibility(View.GONE);
        mTvPassengerPeopleSmall.setText(number + "人");
        mIvPassengerTimePeopleLocation.setImageResource(imageID);
        return mLlMarkTimePeople;
    }

    @Override
    public View getPassengerAddressBitmap(String address, int imageID) {
        mLlPassengerTimePeople.setVisibility(View.GONE);
        mLlPassengerPeople.setVisibility(View.GONE);
        mTvPassengerAddress.setText(address);
        mIvPassengerAddressLocation.setImageResource(imageID);
        return mLlPassengerAddress;
    }

    public void listShow() {
        // Loads every booking from the presenter before sliding the list down.
        mBookingAdapter.setNewData(mPresenter.getMultiBooking());
        listShowFlag = true;
        // The item count is passed to the animation, which uses it together with the RecyclerView.
        mAnimationUtil.moveToViewBottom(mRvBookingList, mBookingAdapter.getData().size(), mRvBooking);
        mLlTaskTitle.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.white));
    }

    @Override
    public void listShow(Bookings mBookings) {
        // Shows a single booking instead of the full list, with the same open animation.
        List<MultiItemEntity> res = new ArrayList<MultiItemEntity>();
        res.add(mBookings);
        mBookingAdapter.setNewData(res);
        listShowFlag = true;
        mAnimationUtil.moveToViewBottom(mRvBookingList, mBookingAdapter.getData().size(), mRvBooking);
        mLlTaskTitle.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.white));
    }


    @Override
    public void listHint() {
        listShowFlag = false;
        mLlTaskTitle.setBackgroundColor(ContextCompat.getColor(getApplication(), R.color.white));
        // Slides the list back up and uses rl_function as well as the list views.
        mAnimationUtil.moveToViewTop(mRvBookingList, mBookingAdapter.getData().size(), mRvBooking, mRlFunction);
    }

    @Override
    public void bookingAdapterSetNewData() {
        // The adapter gets the current trip before its rows are replaced.
        mBookingAdapter.setTrips(mPresenter.getTrips());
        mBookingAdapter.setNewData(mPresenter.getMultiBooking());
    }

    @Override
    public void setTitleText() {
        mTvToolBarTitle.setText(getString(R.string.task_details));
    }

    @Override
    public void showPhone(int visible, String phone, boolean isClick) {
        rlBookingPhone.setVisibility(visible);
        if (!StringUtils.isEmpty(phone)) {
            tvBookingPhone.setText(phone);
        }
        if (isClick) {
            rlBookingPhone.setAlpha(1);
        } else {
            rlBookingPhone.setAlpha((float) 0.3);
        }
    }

    @Override
    public void setSpecialTaskTime(Trips orderListEntity, boolean isShow) {
        if (isShow) {
            mRlSpeicalTime.setVisibility(View.VISIBLE);
            try {
                // A formatting failure is only printed, and the old title stays.
                tivSpecialTaskTime.setTitle(DateTimeUtils.getInstance().getSpecialDayTime(orderListEntity.getEarlestPickup()));
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (!StringUtils.isEmpty(orderListEntity.getEarlestFlightNo())) {
                tvAirortTime.setVisibility(View.VISIBLE);
            } else {
                tvAirortTime.setVisibility(View.GONE);
            }
            // For trip types other than 1 or 2 the flight line's text is not changed.
            switch (orderListEntity.getTripType()) {
                case 1:
                    if (tvAirortTime.getVisibility() == View.VISIBLE) {
                        tvAirortTime.setText(orderListEntity.getEarlestFlightNo() + "  " + DateTimeUtils.getInstance().getTimestampToDate("HH:mm", orderListEntity.getArriveTime()) + IronAirApplication.getInstance().getString(R.string.arrive));
                    }

                    break;
                case 2:
                    if (tvAirortTime.getVisibility() == View.VISIBLE) {
                        tvAirortTime.setText(orderListEntity.getEarlestFlightNo() + "  " + DateTimeUtils.getInstance().getTimestampToDate("HH:mm", orderListEntity.getEarlestTakeOff()) + IronAirApplication.getInstance().getString(R.string.fly));
                    }
                    break;
            }
        } else {
            mRlSpeicalTime.setVisibility(View.GONE);

        }
    }

    @Override
    public void showPrice(boolean isShow) {//是否展示费用
        // Price display inside the booking rows is decided by the adapter.
        mBookingAdapter.setPriceShow(isShow);
    }

    @Override
    public void hasDialog(boolean hasDialog) {
        // Read by showMessage to mute snackbars while a dialog is up.
        this.hashDialog = hasDialog;
    }
    @Override
    public void setFlagForMarker(String flag){
        this.flag=flag;
    }

    @Override
    public String getFlagForMarker() {
        return flag;
    }


    @Override
    public void showCancelLayout(boolean visible) {

        mBookingAdapter.showCancelLayout(visible);

    }

    @Override
    public void setDriverIncome(double driverIncome) {
        mBookingAdapter.setDriverIncome(driverIncome);
    }

    @Override
    public void showLine(int serviceType) {
        if (serviceType == 1) {
            shareViewLine.setVisibility(View.VISIBLE);
        } else {
            shareViewLine.setVisibility(View.GONE);

        }
    }

    @Override
    public void showSharePrice(boolean isShow, String price) {
        // The price text is set even when the row is hidden.
        tvPrice.setText(price);
        if (isShow) {
            rlSharePrice.setVisibility(View.VISIBLE);
        } else {
            rlSharePrice.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "task_refresh")
    public void getOrderDetail(String orderId){
        if (TextUtils.isEmpty(orderId)){
            mPresenter.getOrderDetail(mPresenter.getTrips().getPOID());
        }else {
            mPresenter.getOrderDetail(orderId);
        }

    }

    public LatLng getCurrentLocation() {
        // Built from the stored latitude and longitude fields, which start at 0.
        return new LatLng(mCurrentLat,mCurrentLon);
    }
}
