package com.brilelin.driver.ui.mainpage.ordertransfer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

/**
 * 订单中转页: opened from a push, a 400 "Toast"/"Frame" answer or the dialog with extra
 * "BOOKINGID" (the POID of a trip). It loads that trip and opens its detail screen (carpool or
 * special car, see OrderTransferPresenter), then closes itself whatever the outcome.
 */
public class OrderTransferActivity extends BaseWEActivity<OrderTransferPresenter> implements OrderTransferContract.View {
    /**
     * Extra key under which the callers put the trip's POID.
     */
    public static final String BOOKINGID = "BOOKINGID";

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerOrderTransferComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .orderTransferModule(new OrderTransferModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.screen_order_transfer;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        String bookingId = getIntent().getStringExtra(BOOKINGID);
        // Without an id there is nothing to open.
        if (TextUtils.isEmpty(bookingId)) {
            finish();
            return;
        }
        mPresenter.getOrderDetail(bookingId);
    }

    @Override
    public Activity getActivity() {
        return this;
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
}
