/*
 * Fragment view of the share-car statistics: user actions go to the injected presenter, and the
 * presenter's results come back through the View setters into bound text, image and list widgets.
 * The month arrows, the time label and the clear/enter port labels trigger presenter calls, while
 * the hosting activity's tabs reach the presenter through setTripType. portType remembers the last
 * port chosen by a click so a reload can repeat that request. ButterKnife binding lasts from
 * onCreateView to onDestroyView, and mPresenter is set by Dagger in setupFragmentComponent.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.sharecarorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEFragment;
import com.brilelin.driver.model.entity.response.PassengerCount;
import com.brilelin.driver.ui.widget.LoadingLayout;
import com.brilelin.driver.ui.widget.group.TextTextView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.List;

public class ShareCarOrderFragment extends BaseWEFragment<ShareCarOrderPresenter> implements ShareCarOrderContract.View, LoadingLayout.OnReloadListener {

    @BindView(R.id.tv_statistics_time)
    TextView mTvStatisticsTime;
    @BindView(R.id.iv_month_left)
    ImageView mIvMonthLeft;
    @BindView(R.id.iv_month_right)
    ImageView mIvMonthRight;
    @BindView(R.id.tv_free_passenger_number)
    TextTextView mTvFreePassengerNumber;
    @BindView(R.id.tv_free_passenger_number_arrived_pend_confirm)
    TextTextView mTvFreePassengerNumberArrivedPendConfirm;
    @BindView(R.id.tv_free_passenger_number_completed)
    TextTextView mTvFreePassengerNumberCompleted;
    @BindView(R.id.tv_paid_passenger_number)
    TextTextView mTvPaidPassengerNumber;
    @BindView(R.id.tv_paid_passenger_number_arrived_pend_confirm)
    TextTextView mTvPaidPassengerNumberArrivedPendConfirm;
    @BindView(R.id.tv_paid_passenger_number_completed)
    TextTextView mTvPaidPassengerNumberCompleted;
    @BindView(R.id.tv_total_amount_of_paid_passenger_orders)
    TextTextView mTvTotalAmountOfPaidPassengerOrders;
    @BindView(R.id.tv_total_amount_of_paid_passenger_orders_arrived_pend_confirm)
    TextTextView mTvTotalAmountOfPaidPassengerOrdersArrivedPendConfirm;
    @BindView(R.id.tv_total_amount_of_paid_passenger_orders_completed)
    TextTextView mTvTotalAmountOfPaidPassengerOrdersCompleted;
    @BindView(R.id.tv_clear_port)
    TextView mTvClearPort;
    @BindView(R.id.tv_enter_port)
    TextView mTvEnterPort;
    @BindView(R.id.rc_fee)
    RecyclerView mRcFee;
    @BindView(R.id.rc_free)
    RecyclerView mRcFree;
    /**
     * Returned by ButterKnife in onCreateView and released in onDestroyView; unbinding twice
     * throws.
     */
    Unbinder unbinder;
    /**
     * Two adapters over the same data: the fee one shows paid counts and the free one free counts.
     */
    private ShareCarOrderAdapter shareFeeAdapter, shareFreeAdapter;
    /**
     * 0 until a port label is clicked, then 1 for clear or 2 for enter; setTripType leaves it
     * untouched, so onReload repeats the last clicked port.
     */
    int portType;

    /**
     * Creates the fragment without arguments, so it carries no Bundle state.
     */
    public static ShareCarOrderFragment newInstance() {
        ShareCarOrderFragment fragment = new ShareCarOrderFragment();
        return fragment;
    }

    /**
     * Builds the Dagger graph with this fragment as the module's view and injects mPresenter,
     * which every click, reload and initData path below dereferences.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerShareCarOrderComponent
                .builder()
                .appComponent(appComponent)
                .shareCarOrderModule(new ShareCarOrderModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_car_order, container, false);
    }

    /**
     * Asks the presenter to set up the time display, then creates the two vertical lists; both
     * adapters share one row layout and differ only by their type string.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.setTimeView();

        // "fee" makes each row show getFeePassengerCount, and "free" below shows
        // getFreePassengerCount.
        shareFeeAdapter = new ShareCarOrderAdapter(R.layout.item_sharecar_order, getContext(), "fee");
        mRcFee.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcFee.setAdapter(shareFeeAdapter);

        shareFreeAdapter = new ShareCarOrderAdapter(R.layout.item_sharecar_order, getContext(), "free");
        mRcFree.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcFree.setAdapter(shareFreeAdapter);
    }

    @Override
    public void setData(Object data) {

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
        // checkNotNull throws NullPointerException for a null message before any snackbar is
        // shown.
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

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);//绑定framgent
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so the bound fields stop referring to the destroyed view.
        unbinder.unbind();
    }

    /**
     * Dispatches clicks by view id: the arrows move the month back or forward, the time label
     * opens the date dialog, and the port labels record the port type before asking for the
     * current pointer time's statistics.
     */
    @OnClick({R.id.iv_month_left, R.id.tv_statistics_time, R.id.iv_month_right, R.id.tv_clear_port, R.id.tv_enter_port})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_month_left:
                mPresenter.reduceMonths();
                break;
            case R.id.tv_statistics_time:
                mPresenter.DateDialogShow();
                break;
            case R.id.iv_month_right:
                mPresenter.addMonths();
                break;
            case R.id.tv_clear_port:
                // Stored before the call so that a later reload repeats this port.
                portType = 1;
                mPresenter.showClearEnterLogic(mPresenter.getPointerTimes(), portType);
                break;
            case R.id.tv_enter_port:
                portType = 2;
                mPresenter.showClearEnterLogic(mPresenter.getPointerTimes(), portType);
                break;
        }
    }

    /*进出港切换*/
    public void setTripType(int tripType) {
        mPresenter.showClearEnterLogic(mPresenter.getPointerTimes(), tripType);
    }

    @Override
    public void setTvStatisticsTime(String tvStatisticsTime) {
        mTvStatisticsTime.setText(tvStatisticsTime);
    }

    @Override
    public void showIvMonthLeft(int visible) {
        // visible is a View visibility constant such as View.VISIBLE or View.GONE.
        mIvMonthLeft.setVisibility(visible);
    }

    @Override
    public void showIvMonthRight(int visible) {
        mIvMonthRight.setVisibility(visible);
    }

    @Override
    public void setTvFreePassengerNumber(String tvFreePassengerNumber) {
        mTvFreePassengerNumber.setText(tvFreePassengerNumber);
    }

    @Override
    public void setTvFreePassengerNumberArrivedPendConfirm(String tvFreePassengerNumberArrivedPendConfirmNumber) {
        mTvFreePassengerNumberArrivedPendConfirm.setText(tvFreePassengerNumberArrivedPendConfirmNumber);
    }

    @Override
    public void setTvFreePassengerNumberCompleted(String tvFreePassengerNumberCompletedNumber) {
        mTvFreePassengerNumberCompleted.setText(tvFreePassengerNumberCompletedNumber);
    }

    @Override
    public void setTvPaidPassengerNumber(String tvPaidPassengerNumber) {
        mTvPaidPassengerNumber.setText(tvPaidPassengerNumber);
    }

    @Override
    public void setTvPaidPassengerNumberArrivedPendConfirm(String tvPaidPassengerNumberArrivedPendConfirmNumber) {
        mTvPaidPassengerNumberArrivedPendConfirm.setText(tvPaidPassengerNumberArrivedPendConfirmNumber);
    }

    @Override
    public void setTvPaidPassengerNumberCompleted(String tvPaidPassengerNumberCompletedNumber) {
        mTvPaidPassengerNumberCompleted.setText(tvPaidPassengerNumberCompletedNumber);
    }

    @Override
    public void setTvTotalAmountOfPaidPassengerOrders(String tvTotalAmountOfPaidPassengerOrdersNumber) {
        mTvTotalAmountOfPaidPassengerOrders.setText(tvTotalAmountOfPaidPassengerOrdersNumber);
    }

    @Override
    public void setTvTotalAmountOfPaidPassengerOrdersArrivedPendConfirm(String tvTotalAmountOfPaidPassengerOrdersArrivedPendConfirmNumber) {
        mTvTotalAmountOfPaidPassengerOrdersArrivedPendConfirm.setText(tvTotalAmountOfPaidPassengerOrdersArrivedPendConfirmNumber);
    }

    @Override
    public void setTvTotalAmountOfPaidPassengerOrdersCompleted(String tvTvTotalAmountOfPaidPassengerOrdersCompletedNumber) {
        mTvTotalAmountOfPaidPassengerOrdersCompleted.setText(tvTvTotalAmountOfPaidPassengerOrdersCompletedNumber);
    }

    @Override
    public void setTvClearView(int bg, int color) {
        mTvClearPort.setBackgroundResource(bg);
        mTvClearPort.setTextColor(color);
    }

    @Override
    public void setTvEnterView(int bg, int color) {
        mTvEnterPort.setBackgroundResource(bg);
        mTvEnterPort.setTextColor(color);
    }

    /**
     * Both adapters receive the same list, and each picks its own count field from every
     * PassengerCount.
     */
    @Override
    public void setShareOrderData(List<PassengerCount> passengerCountList) {
        shareFeeAdapter.setNewData(passengerCountList);
        shareFreeAdapter.setNewData(passengerCountList);
    }

    /**
     * Retry from the loading layout: requests statistics again for the presenter's current pointer
     * time and the last clicked portType, which is 0 if no port label has been clicked yet.
     */
    @Override
    public void onReload(View v) {
        mPresenter.getShareCarStat(mPresenter.getPointerTimes(), portType);
    }
}
