/*
 * Alarm screen for a driver. initData reads the car's LatLng and a POID string from the launching
 * Intent. It starts an asynchronous reverse-geocode lookup whose callback fills the location
 * label, stamps the current time, and asks AlarmPresenter for the call number, which comes back
 * through setCallNumber. A tap on the call button dials that number if it has arrived, otherwise
 * requests it again. In both cases it reports the alarm through the presenter with the shown
 * address. initData relies on mPresenter, which setupActivityComponent injects.
 */
package com.brilelin.driver.ui.task.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.DialogUtils;
import com.brilelin.driver.app.utils.map.AMapUtil;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.List;

public class AlarmActivity extends BaseWEActivity<AlarmPresenter> implements AlarmContract.View,GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.tv_driver_loc)
    TextView tvDriverLoc;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.call_110)
    RelativeLayout call110;
    /**
     * Null until setCallNumber runs. The click handler treats null or empty as not yet known.
     */
    private String phone110;
    /**
     * POID value taken from the launching Intent and passed unchanged with every DriverAlarm
     * report.
     */
    private String poid;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Passes this activity as the view through AlarmModule, so the presenter injected into
        // mPresenter calls back into this instance.
        DaggerAlarmComponent
                .builder()
                .appComponent(appComponent)
                .alarmModule(new AlarmModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.alarm));
        return R.layout.activity_alarm;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        LatLng location = getIntent().getParcelableExtra("car_location");
        poid = getIntent().getStringExtra("POID");
        startReGeocodeQuery(location);
        // The parentheses are part of the pattern, so the label shows the timestamp wrapped in
        // them.
        tvTime.setText(DateTimeUtils.getInstance().getNowTime("(yyyy.MM.dd HH:mm:ss)"));
        mPresenter.getAlarmNumber();

    }

    /**
     * 响应逆地理编码
     */
    private void startReGeocodeQuery(LatLng target) {
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(AMapUtil.getInstance().convertToLatLngPoint(target), 500, GeocodeSearch.AMAP);
        // A new GeocodeSearch is created per query. Its result arrives later in
        // onRegeocodeSearched on this activity.
        GeocodeSearch mSearch = new GeocodeSearch(this);
        mSearch.setOnGeocodeSearchListener(this);
        mSearch.getFromLocationAsyn(query);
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

    @OnClick({R.id.call_110})
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.call_110:

                // When the number has not arrived, this tap only refetches it and places no call.
                // A later tap dials once setCallNumber has stored the number.
                if (!TextUtils.isEmpty(phone110)) {
                    DialogUtils.getInstance().call_to_passenger(this, phone110);
                } else {
                    mPresenter.getAlarmNumber();
                }

                // The alarm is reported on every tap, whether or not a call was started. When the
                // label holds the lookup-failure text, an empty address is sent instead of that
                // text.
                String locAddr = tvDriverLoc.getText().toString();
                if (!locAddr.equals(getString(R.string.get_addr_fail))) {
                    mPresenter.DriverAlarm(poid, locAddr);
                } else {
                    mPresenter.DriverAlarm(poid, "");
                }

                break;
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Does nothing when the bound TextView field is null.
        if (tvDriverLoc != null) {
            if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                if (regeocodeResult.getRegeocodeAddress() != null) {
                    List<PoiItem> pois = regeocodeResult.getRegeocodeAddress().getPois();
                    // Prefers the title of the first nearby POI and falls back to the formatted
                    // address when the POI list is null or empty. For example, with three POIs the
                    // title at index 0 is shown.
                    if (pois != null && !pois.isEmpty()) {
                        PoiItem item = pois.get(0);
                        tvDriverLoc.setText(item.getTitle());
                    } else {
                        tvDriverLoc.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                    }
                } else {
                    // A success code with no address and any non-success code both show the same
                    // failure text, which onViewClicked checks for.
                    tvDriverLoc.setText(getString(R.string.get_addr_fail));
                }

            } else {
                tvDriverLoc.setText(getString(R.string.get_addr_fail));
            }

        }
    }

    @Override
    public void setCallNumber(String number) {

        // Called by AlarmPresenter after a successful fetch. Overwrites any earlier number.
        phone110 = number;
    }
}
