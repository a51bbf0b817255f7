/*
 * Screen for looking up a flight by number and take-off date. It starts with the date from
 * DateTimeUtils and changes it through a date picker. Tapping ll_port sends the trimmed,
 * upper-cased number and mFlyDate to the presenter. The presenter answers through setData, which
 * reports an empty result, takes a single leg directly, or fills the leg list for the driver to
 * tap. Any chosen leg is posted on EventBus and the screen closes.
 */
package com.brilelin.driver.ui.task.addpassengers.travelfloat;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.model.entity.response.FlightDataNew;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;

/**
 * 航班信息 (AddPassengersActivity iev_flight): the driver types a flight number and picks the
 * take-off date, ll_port looks the flight up. A flight with one leg is taken at once; for a
 * flight with several legs the list rw_city shows them and the driver picks one. The chosen
 * FlightDataNew goes to AddPassengersActivity on EventBus tag "flight".
 */
public class TravelFloatActivity extends BaseWEActivity<TravelFloatPresenter> implements TravelFloatContract.View {

    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.edt_travel_num)
    EditText mEdtTravelNum;
    @BindView(R.id.rl_travel_num)
    RelativeLayout mRlTravelNum;
    @BindView(R.id.iw_time)
    ImageView mIwTime;
    @BindView(R.id.tw_fly_time)
    TextView mTwFlyTime;
    @BindView(R.id.rl_airport_fly_time)
    RelativeLayout mRlAirportFlyTime;
    @BindView(R.id.tw_city)
    TextView mTwCity;
    @BindView(R.id.ll_city)
    LinearLayout mllCity;
    @BindView(R.id.rw_city)
    RecyclerView mRwCity;
    @BindView(R.id.ll_port)
    LinearLayout mLlPort;

    /**
     * 起飞日期 "yyyy-MM-dd"; today until the driver picks another day.
     */
    private String mFlyDate;
    /**
     * Rows of legs shown only when a lookup returns more than one.
     */
    private BaseQuickAdapter<FlightDataNew, BaseViewHolder> mFlightAdapter;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Must run before any click, since onClick uses mPresenter.
        DaggerTravelFloatComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .travelFloatModule(new TravelFloatModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.screen_travel_float_title);
        return R.layout.screen_travel_float;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The "yyyy-MM-dd" pattern matches what showDatePicker writes, so both sources give
        // mFlyDate the same format.
        mFlyDate = DateTimeUtils.getInstance().getNextDay("yyyy-MM-dd", 0);
        mTwFlyTime.setText(mFlyDate);
        mRlAirportFlyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        mFlightAdapter = new BaseQuickAdapter<FlightDataNew, BaseViewHolder>(R.layout.screen_item_flight) {
            @Override
            protected void convert(BaseViewHolder helper, FlightDataNew item) {
                // nonNull keeps missing departure or arrival names from showing as "null" in the
                // formatted text.
                helper.setText(R.id.tv_flight_leg, getString(R.string.screen_travel_float_leg,
                        nonNull(item.getFlightDep()), nonNull(item.getFlightArr())));
                // Planned departure and arrival times come from timestamps shown as HH:mm,
                // followed by the arrival airport.
                helper.setText(R.id.tv_flight_time, getString(R.string.screen_travel_float_leg_time,
                        DateTimeUtils.getInstance().getTimestampToDate("HH:mm", item.getFlightDeptimePlanDate()),
                        DateTimeUtils.getInstance().getTimestampToDate("HH:mm", item.getFlightArrtimePlanDate()),
                        nonNull(item.getFlightArrAirport())));
            }
        };
        mRwCity.setLayoutManager(new LinearLayoutManager(this));
        mRwCity.setAdapter(mFlightAdapter);
        // Tapping a row picks that leg exactly as a single-leg result would.
        mFlightAdapter.setOnItemClickListener((adapter, view, position) ->
                chooseFlight((FlightDataNew) adapter.getData().get(position)));
        // The leg list stays hidden until a lookup returns several legs.
        mllCity.setVisibility(View.GONE);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * The picker opens on the current date, not on mFlyDate.
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1; month 0 and day 5 become "01"
                // and "05".
                mFlyDate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                mTwFlyTime.setText(mFlyDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * ll_port: look the typed flight up on the chosen date.
     */
    @OnClick(R.id.ll_port)
    public void onClick(View view) {
        // Example: " ab123 " becomes "AB123"; Locale.US keeps the upper-casing independent of the
        // device language.
        String flightNo = mEdtTravelNum.getText().toString().trim().toUpperCase(Locale.US);
        if (TextUtils.isEmpty(flightNo)) {
            showMessage(getString(R.string.flight_hint));
            return;
        }
        // Hides the previous legs before the new lookup so an old list cannot be tapped while
        // waiting.
        mllCity.setVisibility(View.GONE);
        mPresenter.getFlightInfo(flightNo, mFlyDate);
    }

    /**
     * @param type the flight number the list was found for
     */
    @Override
    public void setData(List<FlightDataNew> flightDataNewList, String type) {
        // Exactly one leg closes the screen without asking; two or more fill the list and wait for
        // a tap.
        if (flightDataNewList.isEmpty()) {
            mllCity.setVisibility(View.GONE);
            showMessage(getString(R.string.screen_travel_float_not_found));
        } else if (flightDataNewList.size() == 1) {
            chooseFlight(flightDataNewList.get(0));
        } else {
            // type is the flight number looked up, shown in the heading above the legs.
            mTwCity.setText(getString(R.string.screen_travel_float_choose_leg, type));
            mFlightAdapter.setNewData(flightDataNewList);
            mllCity.setVisibility(View.VISIBLE);
        }
    }

    private void chooseFlight(FlightDataNew flight) {
        // Posted on tag "flight" before finishing, so the receiving screen gets the leg as this
        // one closes.
        EventBus.getDefault().post(flight, "flight");
        finish();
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
        // A null message throws here rather than reaching the snackbar.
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
}
