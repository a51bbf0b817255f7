/*
 * Task-detail screen for a special-delivery trip, built on a map base activity whose container
 * hooks it fills. addToolBar, addTopView and addBottomView inflate a toolbar, a SpecialTopView and
 * a BottomView. setTopView fills the header from baseTrips and mInhandBookings, and setBottomView
 * wires alarm, navigation and task-status buttons to the presenter. Once the map loads, the trip
 * is refreshed from the server by POID. The View method setTitle stores the returned trip and
 * rebuilds both panels. EventBus tags "task_refresh" and "task_refresh_getui" trigger refetches or
 * close the screen.
 */
package com.brilelin.driver.ui.task.basespecialbusiness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AnimationUtil;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.model.entity.TransparentMessageEntity;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.alarm.AlarmActivity;
import com.brilelin.driver.ui.task.basemap.BaseBusinessActivity;
import com.brilelin.driver.ui.task.basemap.BaseMapActivity;
import com.brilelin.driver.ui.task.basemap.view.BottomView;
import com.brilelin.driver.ui.task.basemap.view.SpecialTopView;
import com.brilelin.driver.ui.task.driverpayorder.payorder.PayOrderActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.io.Serializable;
import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class BaseSpecialBusinessActivity extends BaseBusinessActivity<BaseSpecialBusinessPresenter> implements BaseSpecialBusinessContract.View {
    private TextView title;
    private SpecialTopView topView; //专送顶部布局
    BottomView bottomView;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the activity-scoped component from the app component and a module wrapping this
        // view, then injects mPresenter.
        DaggerBaseSpecialBusinessComponent
                .builder()
                .appComponent(appComponent)
                .baseSpecialBusinessModule(new BaseSpecialBusinessModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initBaseViewData() {
        setDateType(baseTrips);
        setTopView();
        setBottomView();
        //去支付点击
        if (null != mRvBooking)
            mRvBooking.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override
                public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_to_pay:
                            Intent intent = new Intent(BaseSpecialBusinessActivity.this, PayOrderActivity.class);
                            intent.putExtra("order_detail", (Serializable) baseTrips.getBookings().get(0));
                            intent.putExtra("servers_type", baseTrips.getServiceType());
                            ArmsUtils.startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            });
    }
    /**
     * 设置专送顶部布局
     */
    private void setTopView() {
        if (null != topView) {
            // Calling with an empty list forces the header to create its adapter, so
            // mBookingAdapter and mRvBooking are non-null before any bookings arrive.
            topView.setOrderDetail(new ArrayList<MultiItemEntity>());
            mBookingAdapter = topView.getmBookingAdapter();
            mRvBooking = topView.getRv_booking();//预约单乘机人列表
            if (baseTrips != null) {
                // Each listed code selects a string resource. Codes outside the list, such as 6,
                // leave the previous label unchanged.
                switch (baseTrips.getTripType()) {
                    case 1:
                        topView.setTripTypeText(getString(R.string.clear_port));
                        break;
                    case 2:
                        topView.setTripTypeText(getString(R.string.enter_port));
                        break;
                    case 3:
                        topView.setTripTypeText(getString(R.string.enter_station));
                        break;
                    case 4:
                        topView.setTripTypeText(getString(R.string.clear_station));
                        break;
                    case 5:
                        topView.setTripTypeText(getString(R.string.appointment));
                        break;
                    case 7:
                        topView.setTripTypeText(getString(R.string.intanct_order));
                        break;
                    default:
                        break;
                }

                //车辆类型
                if (!TextUtils.isEmpty(mInhandBookings.getCarTypeName()))
                    topView.setServiceTypeAndCarTypeText(getString(R.string.car_special) + "·" + mInhandBookings.getCarTypeName());

                //空余座位数
                topView.setFreePeople(mInhandBookings.getTotalFreeSeatNum());

                if (!TextUtils.isEmpty(mInhandBookings.getPhoneAfterFour()))
                    topView.setPhoneText(mInhandBookings.getPhoneAfterFour());

                // A failure in formatting the pickup time only skips the time label, so the rest
                // of the header still fills.
                try {
                    topView.setTime(DateTimeUtils.getInstance().getSpecialDayTime(baseTrips.getEarlestPickup()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The label is shown when the booking has a flight number, but the text uses the
                // trip's earliest flight number. Trip type 1 pairs it with the arrival time and
                // "到达", and type 2 with the earliest take-off and "起飞". Example: type 2 with a
                // take-off at 08:30 gives the flight number, two spaces, "08:30起飞".
                if (!TextUtils.isEmpty(mInhandBookings.getFlightNo())) {
                    String typemsg = "";
                    long time = 0;
                    if (baseTrips.getTripType() == 1) {
                        typemsg = "到达";
                        time = baseTrips.getArriveTime();
                    } else if (baseTrips.getTripType() == 2) {
                        typemsg = "起飞";
                        time = baseTrips.getEarlestTakeOff();
                    }
                    // The Long.valueOf comparison is always true, so time > 0 alone decides. Types
                    // other than 1 and 2 keep time at 0 and show the flight number only.
                    if (time > 0 && Long.valueOf(time) != null)
                        topView.setFlightNoTime(baseTrips.getEarlestFlightNo() + "  " + DateTimeUtils.getInstance().getTimestampToDate("HH:mm", time) + typemsg);
                    else
                        topView.setFlightNoTime(baseTrips.getEarlestFlightNo());

                }

                // The trip is handed to the adapter before the rows so each row can read
                // trip-level data when bound.
                if (getMultiBooking() != null && getMultiBooking().size() > 0) {
                    topView.getmBookingAdapter().setTrips(baseTrips);
                    topView.setOrderDetail(getMultiBooking());
                }

                // Alpha doubles as the enabled flag: 1 when the trip has a POID and its status is
                // not "PendConfirm", 0.3 otherwise. clickPhone reads it back.
                if (!TextUtils.isEmpty(baseTrips.getPOID()) && !"PendConfirm".equals(baseTrips.getOrderStatus())) {
                    topView.getLLPhone().setAlpha(1f);
                } else {
                    topView.getLLPhone().setAlpha((float) 0.3);
                }

                //乘机人布局点击事件
                topView.setBookingListener(new SpecialTopView.ClickListener() {
                    @Override
                    public AnimationUtil setAnimation() {
                        return mAnimationUtil;
                    }

                    @Override
                    public void clickPhone() {//拨打电话
                        // An exact 1f alpha allows the call, made to the first booking's phone and
                        // only when its area type is 1 or less. A dimmed row shows the contact
                        // hint instead.
                        if (topView.getLLPhone().getAlpha() == 1f) {
                            if (baseTrips.getBookings().get(0).getAreaType() <= 1)
                                DialogUtils.getInstance().call_to_passenger(BaseSpecialBusinessActivity.this, baseTrips.getBookings().get(0).getPhone());
                        } else {
                            ToastUtils.showToast(R.string.contact_hint);
                        }
                    }
                });

            }
        }
    }
    /**
     * 设置底部布局
     */
    private void setBottomView() {
        if (null != bottomView) {
            bottomView.setClickListener(new BottomView.ClickListener() {
                @Override
                public void alarm() {//报警
                    if (baseTrips != null) {
                        Intent intentAlarm = new Intent(BaseSpecialBusinessActivity.this, AlarmActivity.class);
                        // The alarm screen receives the last known car location and the trip's
                        // POID. Without a trip, a toast is shown instead.
                        intentAlarm.putExtra("car_location", currentLoc);
                        intentAlarm.putExtra("POID", baseTrips.getPOID());
                        startActivity(intentAlarm);
                    } else {
                        ToastUtils.showToast("行程获取失败");
                    }
                }

                @Override
                public void navigation() { //导航
                    setSpecialNaviData(mInhandBookings);
                }

                @Override
                public void taskFunction() {//任务状态
                    // The current button text is sent first so the presenter can set the upload
                    // interval before the status action runs. The action itself runs only with GPS
                    // on. Otherwise a dialog's callback leads to settingGps, and the status change
                    // is not retried here.
                    String text = bottomView.getTaskFunctionText();
                    mPresenter.openTraceHighFrequency(text); //上传上报数据间隔
                    BaseMapActivity.animateMapStatus = true;
                    if (AppUtils.getInstance().gpsIsOpen(BaseSpecialBusinessActivity.this)) {
                        mPresenter.doTaskFunction();
                    } else {
                        DialogUtils.getInstance().showGpsDialog(BaseSpecialBusinessActivity.this, object -> {
                            settingGps();
                        });
                    }

                }
            });
        }
    }


    @Override
    protected void mapLoadedCallback() {
        // With a POID, the trip is reloaded from the server. Without one, the view is updated from
        // the local trip, and a hint dialog is picked by the first booking's status. "Registered"
        // and unlisted statuses show nothing.
        if (baseTrips != null) {
            if (baseTrips.getPOID() != null) {
                mPresenter.getOrderDetail(baseTrips.getPOID());
            } else {
                mPresenter.updateView(baseTrips);
                switch (baseTrips.getBookings().get(0).getBookStatus()) {
                    case "BookSuccess":
                        DialogUtils.getInstance().hintCustomDialog(getActivity(), getString(R.string.special_grab), getString(R.string.i_know));
                        break;
                    case "Cancel":
                        DialogUtils.getInstance().hintCustomDialog(getActivity(), getString(R.string.special_cancel), getString(R.string.i_know));
                        break;
                    case "Registered":
                        break;
                }
            }
        }

    }

    @Override
    protected void markerClickListener(Marker marker) {

    }

    @Override
    protected void addBottomView(RelativeLayout bottomView) {
        // Attaches the bottom layout into the base container. The BottomView is then found by the
        // bv_bottom id, which that layout must contain.
        LayoutInflater.from(BaseSpecialBusinessActivity.this).inflate(R.layout.activity_base_detail_bottom, bottomView, true);
        this.bottomView = (BottomView) findViewById(R.id.bv_bottom);
    }

    @Override
    protected void addTopView(RelativeLayout topView) {
        // The header is found by the stv_top id after inflation into the top container.
        LayoutInflater.from(BaseSpecialBusinessActivity.this).inflate(R.layout.activity_base_special_business, topView, true);
        this.topView = (SpecialTopView) findViewById(R.id.stv_top);
    }

    @Override
    protected void addToolBar(RelativeLayout rl_toolbar) {
        View view = LayoutInflater.from(BaseSpecialBusinessActivity.this).inflate(R.layout.include_toolbar_white, rl_toolbar, true);
        title = view.findViewById(R.id.tv_toolbar_title);
    }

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
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * @param trips 专送行程调用
     */
    @Override
    public void setTitle(Trips trips) {
        // Each call replaces the stored trip and re-runs both setters, so listeners are
        // re-registered on every refresh.
        baseTrips = trips;
        setTopView();
        setBottomView();
    }

    /**
     * @param isShow 是否显示价格
     */
    @Override
    public void showPrice(boolean isShow) {
        // Needs setTopView to have run, since that is where mBookingAdapter is taken from the
        // header.
        mBookingAdapter.setPriceShow(isShow);
    }

    /**
     * @param function        状态
     * @param taskBottomColor 背景
     */
    @Override
    public void setTaskFunctionView(String function, Drawable taskBottomColor) {
        bottomView.setTaskFunctionView(function, taskBottomColor);
    }

    /**
     * @param visible 是否显示导航按钮
     */
    @Override
    public void showNavigation(int visible) {
        bottomView.setNaviVisiable(visible);
    }

    /**
     * @param visible 是否显示TaskFunction按钮
     */
    @Override
    public void showTaskFunction(int visible) {
        bottomView.setTaskVisiable(visible);
    }

    @Override
    public Bookings getBookings() {
        return mInhandBookings;
    }

    @Override
    public Trips getTrips() {
        return baseTrips;
    }

    @Override
    public void setTitleText() {
        title.setText(getString(R.string.task_details));
    }

    @Override
    public LatLng getCurrentLocation() {
        return currentLoc;
    }

    @Subscriber(tag = "task_refresh")
    public void getOrderDetail(String s) {
        // A non-empty event string is used as the POID. An empty one falls back to the current
        // trip's POID.
        if (!TextUtils.isEmpty(s))
            mPresenter.getOrderDetail(s);
        else
            mPresenter.getOrderDetail(baseTrips.getPOID());
    }

    @Subscriber(tag = "task_refresh_getui")
    public void getOrderFofGetui(TransparentMessageEntity transparentMessageEntity) {
        int type = transparentMessageEntity.getType();
        // These three message types close the screen. Any other type refreshes only when the
        // message's POID matches the current trip's.
        if (type == 1280 || type == 1270 || type == 1090) {
            killMyself();
        } else {
            if (transparentMessageEntity.getData().getPOID() != null && transparentMessageEntity.getData().getPOID().equals(getTrips().getPOID())) {
                getOrderDetail(transparentMessageEntity.getData().getPOID());
            }
        }
    }
}
