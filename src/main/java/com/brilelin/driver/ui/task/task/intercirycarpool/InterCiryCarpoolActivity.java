/*
 * Shows one intercity carpool order to the driver: it loads the order by the POID intent extra
 * through the presenter, puts a marker at the stored location on an AMap map, and lists the
 * order's bookings in a list that can be shown or hidden. updateView stores the order in the trips
 * field, fills the header and sets the action button from the order status. The scan, alarm and
 * action handlers read trips, so they do nothing until the first order arrives. The activity
 * forwards its lifecycle callbacks to the map view, and an event-bus subscriber reloads the order
 * after a scan.
 */
package com.brilelin.driver.ui.task.task.intercirycarpool;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.map.AMapUtil;
import com.brilelin.driver.app.utils.map.BitmapGDUtil;
import com.brilelin.driver.app.utils.map.LocationUtilNew;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.addpassengers.scan.ScanActivity;
import com.brilelin.driver.ui.task.alarm.AlarmActivity;
import com.brilelin.driver.ui.widget.MaxHeightRecyclerView;
import com.brilelin.driver.ui.widget.group.TextImageView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 城际拼车
 */
public class InterCiryCarpoolActivity extends BaseWEActivity<InterCiryCarpoolPresenter> implements InterCiryCarpoolContract.View {
    @BindView(R.id.rl_function)
    RelativeLayout rlFunction;
    @BindView(R.id.tiv_scan)
    TextImageView tivScan;
    @BindView(R.id.rl_task_details_title)
    RelativeLayout rlTaskDetailsTitle;
    /**
     * Not bound by annotation, because the map lives inside a ViewStub; it stays null until
     * initData inflates the stub, so the lifecycle methods check it for null.
     */
    private MapView mTmTask;
    @BindView(R.id.tv_task_type)
    TextView tvTaskType;
    @BindView(R.id.tv_trip)
    TextView tvTrip;
    @BindView(R.id.tiv_task_time)
    TextImageView tivTaskTime;
    @BindView(R.id.tiv_task_people)
    TextImageView tivTaskPeople;
    @BindView(R.id.ll_properties)
    LinearLayout llProperties;
    @BindView(R.id.ll_task_title)
    RelativeLayout llTaskTitle;
    @BindView(R.id.rv_booking)
    MaxHeightRecyclerView rvBooking;
    @BindView(R.id.rv_booking_list)
    RelativeLayout rvBookingList;
    @BindView(R.id.toolbar_tool)
    Toolbar toolbarTool;
    @BindView(R.id.iv_alarm)
    ImageView ivAlarm;
    @BindView(R.id.iv_map_location)
    ImageView ivMapLocation;
    @BindView(R.id.tv_task_function)
    TextView tvTaskFunction;
    /**
     * Set once in initData from the stored coordinates and never updated, so the alarm screen gets
     * this starting position, not a live one.
     */
    private LatLng currentLoc;
    private AMap aMap;
    /**
     * 标记点
     */
    private Marker mMoveMarker;
    /**
     * Passed to ScanActivity as the JUMP_FROM extra.
     */
    public static final int InterCity_ACTIVITY = 2;
    private static String PATH = "custom_map_config";
    private InterCityAdapter cityAdapter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injection fills mPresenter, which initData calls, so this must run before initData uses
        // the presenter.
        DaggerInterCiryCarpoolComponent
                .builder()
                .appComponent(appComponent)
                .interCiryCarpoolModule(new InterCiryCarpoolModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.task_details));
        return R.layout.activity_inter_ciry_carpool;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbarTool.setNavigationIcon(ContextCompat.getDrawable(this, R.mipmap.ic_back_black));
        // The map layout is inflated from the stub first; until then findViewById(R.id.tm_task)
        // returns null.
        final ViewStub stub = findViewById(R.id.vs_map);
        stub.inflate();
        mTmTask = findViewById(R.id.tm_task);
        // The MapView must receive onCreate with the saved state before getMap and the other
        // lifecycle calls.
        mTmTask.onCreate(savedInstanceState);
        AMapUtil.getInstance().init(mTmTask, this);
        aMap = mTmTask.getMap();

        rvBooking.setLayoutManager(new LinearLayoutManager(this));
        cityAdapter = new InterCityAdapter(R.layout.item_intercity_carpool);
        rvBooking.setAdapter(cityAdapter);

        String poid = getIntent().getStringExtra("POID");
        // trips stays null until updateView delivers this order.
        mPresenter.getOrderDetail(poid);

        // Both preferences must hold decimal strings such as "30.5"; parseDouble throws on a
        // missing or non-numeric value.
        double lat = Double.parseDouble(DataHelper.getInstance().getStringSF("lat"));
        double lng = Double.parseDouble(DataHelper.getInstance().getStringSF("lon"));
        currentLoc = new LatLng(lat, lng);
        addMarkerLocation(currentLoc);
        // isFirstLoc starts true and is cleared only here, so the camera centres on the stored
        // position once per activity instance.
        if (isFirstLoc) {
            isFirstLoc = false;
            aMap.animateCamera(CameraUpdateFactory.newLatLng(currentLoc));
        }

        // position indexes the adapter data, which is the bookings list from updateView; only the
        // phone view in a row is handled, and it calls that booking's phone number through a
        // dialog.
        rvBooking.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bookings bookings = (Bookings) adapter.getData().get(position);

                switch (view.getId()) {
                    case R.id.tv_phone:
                        DialogUtils.getInstance().call_to_passenger(InterCiryCarpoolActivity.this, bookings.getPhone());
                        break;
                }
            }
        });
    }

    /**
     * A null point is ignored. If aMap is still null, no marker is made and the next call tries
     * again. The anchor (0.5, 0.8) puts the point at the horizontal centre, 80% down the icon, on
     * the position.
     */
    public void addMarkerLocation(LatLng currentPoint) {
        if (currentPoint == null) {
            return;
        }
        if (mMoveMarker == null) {
            if (BitmapGDUtil.bmArrowPoint == null) {
                BitmapGDUtil.init();
            }
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(currentPoint)
                    .icon(BitmapGDUtil.bmArrowPoint)
                    .draggable(true);
            if (null != aMap) {
                mMoveMarker = aMap.addMarker(markerOptions);
                mMoveMarker.setAnchor(0.5f, 0.8f);
            }
        } else {
            mMoveMarker.setPosition(currentPoint);
        }
    }


    /**
     * 显示加载
     */
    @Override
    public void showLoading() {
        showProgressDialog();
    }

    /**
     * 隐藏加载
     */
    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    /**
     * 显示信息
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }


    /**
     * 跳转页面
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * 关闭页面
     */
    @Override
    public void killMyself() {
        finish();
    }

    /**
     * All five bound clickable views route here and are told apart by id.
     */
    @OnClick({R.id.tiv_scan, R.id.rl_function, R.id.iv_alarm, R.id.iv_map_location, R.id.tv_task_function})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tiv_scan:
                // Without camera permission this tap only asks for it, with request code 0; the
                // scanner opens on a later tap once the permission is granted.
                if (!AndPermission.hasPermission(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
                } else {
                    // The scanner needs the order's POID, so nothing happens before the order has
                    // loaded.
                    if (trips != null) {
                        Intent intent = new Intent(this, ScanActivity.class);
                        intent.putExtra("JUMP_FROM", InterCity_ACTIVITY);
                        intent.putExtra("POID", trips.getPOID());
                        ArmsUtils.startActivity(intent);
                    }
                }
                break;
            case R.id.rl_function:
                // listShowFlag mirrors the list's visibility as this class last set it, so the
                // first tap shows the list and the next one hides it.
                if (!listShowFlag) {
                    listShow();
                } else {
                    listHint();
                }
                break;
            case R.id.iv_alarm:
                if (trips != null) {
                    Intent intentAlarm = new Intent(this, AlarmActivity.class);
                    // currentLoc is passed here as the car location.
                    intentAlarm.putExtra("car_location", currentLoc);
                    intentAlarm.putExtra("POID", trips.getPOID());
                    startActivity(intentAlarm);
                }
                break;
            case R.id.iv_map_location:
                //地图设置为当前位置
                AMapUtil.getInstance().toCenter();
                break;

            case R.id.tv_task_function:
                doFuncation();
                break;
        }
    }

    /**
     * Confirmed sends the car off and InHand confirms arrival, both for the whole order with a
     * null booking id. A null status does nothing.
     */
    private void doFuncation() {
        if (trips != null && trips.getOrderStatus() != null) {
            // Matches the statuses that setFuncation labels, so the button text and the action it
            // triggers stay in step.
            switch (trips.getOrderStatus()) {
                case "Confirmed":
                    //发车
                    mPresenter.driverSendOffCar(trips.getPOID(), null);
                    break;
                case "InHand":
                    //到达
                    mPresenter.driverConfirmArrive(trips.getPOID(), null);
                    break;
                default:
                    break;
            }
        }
    }

    private void listHint() {
        listShowFlag = false;
        rvBooking.setVisibility(View.GONE);
    }

    /**
     * Only listShow and listHint change this flag, each together with the list's visibility.
     */
    boolean listShowFlag = false;

    private void listShow() {
        listShowFlag = true;
        rvBooking.setVisibility(View.VISIBLE);
    }

    private boolean isFirstLoc = true;
    /**
     * Null until the first updateView; later loads, including the refresh after a scan, replace
     * it.
     */
    private Trips trips = null;

    @Override
    public void updateView(Trips data) {
        trips = data;

        // For an ended order (Arrived or Completed), a dialog closes the activity when dismissed
        // through its callback; the views below are still filled in meanwhile.
        if (trips.getOrderStatus() != null) {
            if (trips.getOrderStatus().equals("Arrived")) {
                DialogUtils.getInstance().hintDialog(this, getString(R.string.trip_ended),
                        o -> killMyself());
            } else if (trips.getOrderStatus().equals("Completed")) {
                DialogUtils.getInstance().hintDialog(this, getString(R.string.trip_ended),
                        o -> killMyself());
            }
        }

        // An empty or null bookings list makes get(0) or the calls after it throw. Any exception
        // is printed and skips the remaining steps, including setFuncation.
        try {
            List<Bookings> bookings = data.getBookings();
            // The header shows only the first booking's addresses and pickup time; the full list
            // goes to the adapter.
            Bookings booking = bookings.get(0);
            tvTaskType.setText(getString(R.string.intercity));
            tvTrip.setText(booking.getPickupAddress() + "→" + booking.getDestAddress());
            tivTaskTime.setTitle(DateTimeUtils.getInstance().getSpecialDayTime(booking.getActualPickupTime()));
            // The count is followed by the localized people suffix, e.g. 3 gives "3" plus
            // R.string.people.
            tivTaskPeople.setTitle(data.getPassengerCount() + getString(R.string.people));

            // setNewData replaces the list contents, so a reload does not duplicate rows.
            cityAdapter.setNewData(bookings);

            setFuncation();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmed shows the go-trip label and InHand the confirm-arrive label; any other status
     * hides the button, and no code here makes it visible again.
     */
    private void setFuncation() {
        if (trips != null) {
            // A null status makes this switch throw; that is caught by updateView's try block.
            switch (trips.getOrderStatus()) {
                case "Confirmed":
                    tvTaskFunction.setText(getString(R.string.go_trip));
                    break;
                case "InHand":
                    tvTaskFunction.setText(getString(R.string.confirm_arrive));
                    break;
                default:
                    tvTaskFunction.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mTmTask) {
            mTmTask.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTmTask != null) {
            mTmTask.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the base teardown, and the shared location singleton is
        // stopped after it.
        if (mTmTask != null) {
            mTmTask.onDestroy();
        }
        super.onDestroy();
        LocationUtilNew.getInstance().stopLocation();
    }

    //扫描完成刷新数据
    @Subscriber(tag = "refresh_city_trask")
    public void getOrderFofScan(String poid) {
        // Reloads with the poid carried by the event, not trips, and updateView then refreshes the
        // header and booking list.
        mPresenter.getOrderDetail(poid);
    }
}
