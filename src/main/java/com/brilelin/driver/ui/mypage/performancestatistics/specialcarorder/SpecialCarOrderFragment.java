/*
 * Shows order statistics month by month and forwards user actions to SpecialCarOrderPresenter.
 * setupFragmentComponent builds a component around this fragment so that mPresenter is injected.
 * onCreateView then binds the layout views, and initData hands the period setup to the presenter.
 * Arrow clicks, period clicks and setTripType send requests to the presenter, which answers
 * through the View setters. Binding and unbinding bracket the view lifetime, so the setters work
 * only between onCreateView and onDestroyView.
 */
package com.brilelin.driver.ui.mypage.performancestatistics.specialcarorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.brilelin.driver.ui.widget.group.TextTextView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

public class SpecialCarOrderFragment extends BaseWEFragment<SpecialCarOrderPresenter> implements SpecialCarOrderContract.View {
    /**
     * Holds the SpecialCarOrderFragment_ViewBinding returned by ButterKnife.bind; it must be
     * unbound exactly once, because a second unbind throws IllegalStateException.
     */
    Unbinder unbinder;

    /**
     * These three header views are also click targets, routed to onViewClicked.
     */
    @BindView(R.id.iv_month_left)
    ImageView mIvMonthLeft;
    @BindView(R.id.tv_statistics_time)
    TextView mTvStatisticsTime;
    @BindView(R.id.iv_month_right)
    ImageView mIvMonthRight;

    /**
     * Four order-count rows and four order-amount rows, each filled by its matching setter.
     */
    @BindView(R.id.tv_total_number_of_orders)
    TextTextView mTvTotalNumberOfOrders;
    @BindView(R.id.tv_total_number_of_orders_arrived_pend_confirm)
    TextTextView mTvTotalNumberOfOrdersArrivedPendConfirm;
    @BindView(R.id.tv_total_number_of_orders_completed)
    TextTextView mTvTotalNumberOfOrdersCompleted;
    @BindView(R.id.tv_total_number_of_orders_canceled)
    TextTextView mTvTotalNumberOfOrdersCanceled;
    @BindView(R.id.tv_total_amount_of_orders)
    TextTextView mTvTotalAmountOfOrders;
    @BindView(R.id.tv_total_amount_of_orders_arrived_pend_confirm)
    TextTextView mTvTotalAmountOfOrdersArrivedPendConfirm;
    @BindView(R.id.tv_total_amount_of_orders_completed)
    TextTextView mTvTotalAmountOfOrdersCompleted;
    @BindView(R.id.tv_total_amount_of_orders_canceled)
    TextTextView mTvTotalAmountOfOrdersCanceled;


    public static SpecialCarOrderFragment newInstance() {
        SpecialCarOrderFragment fragment = new SpecialCarOrderFragment();
        return fragment;
    }

    /**
     * Passes this fragment to SpecialCarOrderModule, which provides it as the presenter's view;
     * inject must run before mPresenter is used in initData or by a click.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerSpecialCarOrderComponent
                .builder()
                .appComponent(appComponent)
                .specialCarOrderModule(new SpecialCarOrderModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_special_car_order, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter.setTimeView();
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
        // checkNotNull throws a NullPointerException for a null message before any snackbar is
        // shown; launchActivity follows the same pattern.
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
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super, because ButterKnife needs the root view in order to find
        // the ids.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields and click listeners, so a setter called after this point hits a
        // null view.
        unbinder.unbind();
    }


    /**
     * The left and right arrows step the month through the presenter, and tapping the period text
     * calls DateDialogShow; ids not listed are ignored by the switch.
     */
    @OnClick({R.id.iv_month_left, R.id.tv_statistics_time, R.id.iv_month_right})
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
        }
    }

    public void setTripType(int tripType) {
        // Uses the presenter's current getPointerTimes() value as the month, so the request covers
        // whatever period the presenter last selected.
        mPresenter.getPrivateCarStat(mPresenter.getPointerTimes(), tripType);
    }

    /**
     * Each setter writes its string unchanged; any formatting of counts or amounts is done by the
     * caller.
     */
    @Override
    public void setTvStatisticsTime(String tvStatisticsTime) {
        mTvStatisticsTime.setText(tvStatisticsTime);
    }

    @Override
    public void setTvTotalNumberOfOrders(String totalNumberOfOrdersNumber) {
        mTvTotalNumberOfOrders.setText(totalNumberOfOrdersNumber);
    }

    @Override
    public void setTvTotalNumberOfOrdersArrivedPendConfirm(String totalNumberOfOrdersArrivedPendConfirmNumber) {
        mTvTotalNumberOfOrdersArrivedPendConfirm.setText(totalNumberOfOrdersArrivedPendConfirmNumber);
    }

    @Override
    public void setTvTotalNumberOfOrdersCompleted(String totalNumberOfOrdersCompletedNumber) {
        mTvTotalNumberOfOrdersCompleted.setText(totalNumberOfOrdersCompletedNumber);
    }

    @Override
    public void setTvTotalNumberOfOrdersCanceled(String totalNumberOfOrdersCanceledNumber) {
        mTvTotalNumberOfOrdersCanceled.setText(totalNumberOfOrdersCanceledNumber);
    }

    @Override
    public void setTvTotalAmountOfOrders(String totalAmountOfOrdersNumber) {
        mTvTotalAmountOfOrders.setText(totalAmountOfOrdersNumber);
    }

    @Override
    public void setTvTotalAmountOfOrdersArrivedPendConfirm(String totalAmountOfOrdersArrivedPendConfirmNumber) {
        mTvTotalAmountOfOrdersArrivedPendConfirm.setText(totalAmountOfOrdersArrivedPendConfirmNumber);
    }

    @Override
    public void setTvTotalAmountOfOrdersCompleted(String totalAmountOfOrdersCompletedNumber) {
        mTvTotalAmountOfOrdersCompleted.setText(totalAmountOfOrdersCompletedNumber);
    }

    @Override
    public void setTvTotalAmountOfOrdersCanceled(String totalAmountOfOrdersCanceledNumber) {
        mTvTotalAmountOfOrdersCanceled.setText(totalAmountOfOrdersCanceledNumber);
    }

    @Override
    public void showIvMonthLeft(int visible) {
        // A value of View.GONE hides the arrow without keeping its space, while INVISIBLE keeps
        // the space.
        mIvMonthLeft.setVisibility(visible);
    }

    @Override
    public void showIvMonthRight(int visible) {
        mIvMonthRight.setVisibility(visible);
    }
}
