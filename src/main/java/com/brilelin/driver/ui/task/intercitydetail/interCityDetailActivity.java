/*
 * Shows an inter-city trip on a map screen with a toolbar, a CarpoolTopView panel for trip and
 * booking details, and a BottomView of actions. On start, initBaseViewData either renders the trip
 * it already holds or asks the presenter to load the detail by POID. The presenter then calls back
 * into updateView, setInHandingBooking, setTaskFunctionView and the marker helpers. Bottom-view
 * clicks for alarm, navigation and the task action are routed to AlarmActivity, the base
 * navigation setup or the presenter. State is shared with the base class through baseTrips,
 * mInhandBookings, currentLoc and animateMapStatus. top_view and bottom are assigned only in
 * addTopView and addBottomView, so every method that uses them needs those to have run first.
 */
package com.brilelin.driver.ui.task.intercitydetail;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.app.utils.map.AMapUtil;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.model.entity.response.Trips;
import com.brilelin.driver.ui.task.alarm.AlarmActivity;
import com.brilelin.driver.ui.task.basemap.BaseBusinessActivity;
import com.brilelin.driver.ui.task.basemap.view.BottomView;
import com.brilelin.driver.ui.task.basemap.view.CarpoolTopView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.Map;

public class interCityDetailActivity extends BaseBusinessActivity<interCityDetailPresenter> implements interCityDetailContract.View, BottomView.ClickListener {
    private View toolBar;
    private TextView title;
    private BottomView bottom;
    private CarpoolTopView top_view;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the per-activity component from the app component and a module holding this view,
        // then injects the presenter into this activity.
        DaggerinterCityDetailComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .interCityDetailModule(new interCityDetailModule(this))
                .build()
                .inject(this);
    }


    @Override
    protected void initBaseViewData() {
        // There are three cases. A held trip without a POID is drawn as is. A held trip with a
        // POID is reloaded through the presenter. With no held trip, the POID comes from the
        // "interCityPoid" intent extra, which is null if that extra is absent, and is passed on
        // unchanged.
        if (baseTrips != null){
            if (baseTrips.getPOID() == null) {
                updateView(baseTrips);
            } else {
                mPresenter.getOrderDetail(baseTrips.getPOID());
            }
        }else{
            String poid = getIntent().getStringExtra("interCityPoid");
            mPresenter.getOrderDetail(poid);
        }
    }


    @Override
    public void updateView(Trips trips) {
        // Arrived and Completed both show the trip-ended hint and Cancel shows the cancel hint,
        // each closing the screen when dismissed. Rendering below still runs for every status.
        if (trips.getOrderStatus() != null) {
            if (trips.getOrderStatus().equals("Arrived")) {
                DialogUtils.getInstance().hintDialog(interCityDetailActivity.this, getString(R.string.trip_ended), o -> killMyself());
            } else if (trips.getOrderStatus().equals("Cancel")) {
                DialogUtils.getInstance().hintDialog(interCityDetailActivity.this, getString(R.string.trip_cancel), o -> killMyself());
            } else if (trips.getOrderStatus().equals("Completed")) {
                DialogUtils.getInstance().hintDialog(interCityDetailActivity.this, getString(R.string.trip_ended), o -> killMyself());
            }
        }
        setDateType(trips);
        mPresenter.setTaskFunction(trips);
        // setView reads the passenger count and pickup time from baseTrips, not from the trips
        // argument.
        setView();
        top_view.setOrderDetail(getMultiBooking(), trips);
    }

    private void setView() {
        top_view.setTripTypeText(getString(R.string.intercity));
        top_view.setPeopleNumber(baseTrips.getPassengerCount() + getString(R.string.people));
        try {
            // The time label is the share-style date of the earliest pickup, a space, then its
            // "HH:mm" time. Any formatting exception is printed and leaves the label unset.
            top_view.setTime(DateTimeUtils.getInstance().getShareTime(baseTrips.getEarlestPickup()) + " " + DateTimeUtils.getInstance().getTimestampToDate("HH:mm", baseTrips.getEarlestPickup()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void mapLoadedCallback() {
        AMapUtil.getInstance().toCenter();
    }

    @Override
    protected void markerClickListener(Marker marker) {
        // The marker object is cast to Bundle, so any other object type throws ClassCastException.
        // Markers with no bundle are ignored.
        Bundle bundle = (Bundle) marker.getObject();
        if (bundle != null) {
            // When the list is hidden, a marker carrying a "Data" booking goes to the presenter
            // and any other marker opens the list. When the list is showing, any marker tap hides
            // it.
            if (!top_view.listShowFlag) {
                Bookings mBookings = (Bookings) bundle.getSerializable("Data");
                if (mBookings != null) {
                    mPresenter.markControl(mBookings);
                } else {
                    top_view.listShow();
                }
            } else {
                top_view.listHint();
            }
        }
    }

    @Override
    protected void addBottomView(RelativeLayout bottomView) {
        // inflate with a parent attaches the layout and returns that parent, so the BottomView is
        // then found by id inside it.
        bottom = (BottomView) LayoutInflater.from(this).inflate(R.layout.activity_base_detail_bottom, bottomView).findViewById(R.id.bv_bottom);
        bottom.setClickListener(this);
    }

    @Override
    protected void addTopView(RelativeLayout topView) {
        top_view = (CarpoolTopView) LayoutInflater.from(this).inflate(R.layout.carpool_top_view, topView).findViewById(R.id.top_view);
        // The add-passenger button and task hint are hidden, and the addPassenger and scanOrder
        // callbacks below do nothing.
        top_view.setAddpassengersVisiable(View.GONE);
        top_view.showTvTaskHint(View.GONE);
        top_view.setBookingListener(new CarpoolTopView.ClickListener() {
            @Override
            public void addPassenger() {

            }

            @Override
            public void scanOrder() {

            }

            @Override
            public void adapterClick(View view, int position, Bookings bookings) {
                // Only the phone button in a booking row reacts; it dials that booking's phone
                // number.
                switch (view.getId()) {
                    case R.id.tv_phone:
                        DialogUtils.getInstance().call_to_passenger(interCityDetailActivity.this, bookings.getPhone());
                        break;
                }

            }
        });

    }

    @Override
    protected void addToolBar(RelativeLayout rl_toolbar) {
        // As with the other panels, inflate returns the rl_toolbar container, and the title view
        // is looked up inside it.
        toolBar = LayoutInflater.from(this).inflate(R.layout.include_toolbar_white, rl_toolbar);
        title = (TextView) toolBar.findViewById(R.id.tv_toolbar_title);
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
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();

    }

    @Override
    public void alarm() {
        // Passes the car's current location and the trip POID to the alarm screen. Without a
        // loaded trip it only shows a toast.
        if (baseTrips != null) {
            Intent intentAlarm = new Intent(interCityDetailActivity.this, AlarmActivity.class);
            intentAlarm.putExtra("car_location", currentLoc);
            intentAlarm.putExtra("POID", baseTrips.getPOID());
            startActivity(intentAlarm);
        } else {
            ToastUtils.showToast("行程获取失败");
        }

    }

    @Override
    public void navigation() {
        setIntercityNaviData(baseTrips);
    }

    @Override
    public void taskFunction() {
        // The flag is set before the GPS check, so it stays true even when only the GPS dialog is
        // shown.
        animateMapStatus = true;
        if (AppUtils.getInstance().gpsIsOpen(this)) {
            mPresenter.doTaskFunction(baseTrips);
        } else {
            // With GPS off, the task action is not run. The dialog leads to the GPS settings, and
            // the user has to tap again afterwards.
            DialogUtils.getInstance().showGpsDialog(this, o -> {
                settingGps();
            });
        }
    }

    @Override
    public Trips getTrips() {
        return baseTrips;
    }

    @Override
    public void listShow(Bookings mBooking) {
        top_view.listShow(mBooking);
    }

    @Override
    public void setInHandingBooking(Bookings mBooking) {
        // Only a Confirmed trip, or an InHand trip whose booking child status is ToSend, Aboard or
        // PickUp, replaces mInhandBookings. Every other case keeps the previous value. A null
        // order status throws NullPointerException at this switch.
        switch (baseTrips.getOrderStatus()) {
            case "Arrived":
                break;
            case "Completed":
                break;
            case "Confirmed":
                mInhandBookings = mBooking;
                break;
            case "PendConfirm":
                break;
            case "InHand":
                // An empty or null child status skips the inner switch, since switching on a null
                // String would throw.
                if (!TextUtils.isEmpty(mBooking.getChildStatus())) {
                    switch (mBooking.getChildStatus()) {
                        case "ToSend": {
                            mInhandBookings = mBooking;
                            break;
                        }
                        case "Aboard": {
                            if (mBooking.getChildStatus().equals("Aboard")) {
                                mInhandBookings = mBooking;
                            }
                            break;
                        }
                        case "PickUp": {
                            mInhandBookings = mBooking;
                            break;
                        }
                    }
                }
                break;
            case "Cancel":
                break;
        }
    }

    @Override
    public void setTaskFunctionView(String text, Drawable drawable) {
        bottom.setTaskFunctionText(text);
        bottom.setTaskFunctionCloor(drawable);
    }

    @Override
    public Bookings getInHandBooking() {
        return mInhandBookings;
    }

    @Override
    public void showNavigation(int visiable) {
        bottom.setNaviVisiable(visiable);
    }

    @Override
    public void showTaskFunction(int invisible) {
        bottom.setTaskVisiable(invisible);
    }

    @Override
    public int markRemoveDuplicate(Map<String, Integer> MarkLocation, double PickupLongitude, double PickupLatitude) {
        String Longitude = "" + PickupLongitude;
        int number = -1;
        if (Longitude.length() < 8) {
            while (Longitude.length() < 8) {
                Longitude += "0";
            }
        }
        Longitude = Longitude.substring(0, 8);
        String Latitude = "" + PickupLatitude;
        if (Latitude.length() < 7) {
            while (Latitude.length() < 7) {
                Latitude += "0";
            }
        }
        Latitude = Latitude.substring(0, 7);
        String locaation = Longitude + Latitude;
        // The caller's map is updated here. The first sighting of a key stores 0 and returns -1,
        // the second stores and returns 1, the third 2, and so on.
        if (MarkLocation.get(locaation) != null) {
            MarkLocation.put(locaation, MarkLocation.get(locaation) + 1);
            number = MarkLocation.get(locaation);
        } else {
            MarkLocation.put(locaation, 0);
        }
        return number;
    }

    @Override
    public View getPassengerTimeNumberBitmap(String timestampToDate, String number, int ic_location_blue_grey, int word_black) {
        // Delegates to the top panel, which builds the marker view from the time text, the number
        // and the two resource values.
        return top_view.getPassengerTimeNumberBitmap(timestampToDate, number, ic_location_blue_grey, word_black);
    }
}
