/*
 * Runs a camera scan for a payment code and passes each code it reads to the presenter, which
 * charges the booking handed in by the launching screen. The camera starts in onStart and stops in
 * onStop, so each return to the screen brings back the preview and spotting; onDestroy releases
 * the scanner view. A read vibrates and calls pay. restartCamera and toDetail are the view calls
 * that either resume spotting or report the amount and close. The flashlight state is tracked
 * here, not read back from the camera.
 */
package com.brilelin.driver.ui.task.driverpayorder.scanpay;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.PriceUtil;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.model.entity.response.Bookings;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import org.simple.eventbus.EventBus;

/**
 * 扫码收款 (PayOrderActivity tv_order_scan): scans the passenger's payment code and charges the
 * booking of extra "order_detail" with it (PayBooking, payWay=DScanCode). A declined payment
 * starts scanning again; a paid one closes this screen and the pay-order screen.
 */
public class ScanPayActivity extends BaseWEActivity<ScanPayPresenter> implements ScanPayContract.View, QRCodeView.Delegate {

    @BindView(R.id.zbarview)
    ZXingView zbarview;
    @BindView(R.id.tv_flashlight)
    TextView tvFlashlight;

    /**
     * Booking read from the "order_detail" extra. When the extra is missing it is null, and a scan
     * then only resumes spotting without any payment call.
     */
    private Bookings booking;
    /**
     * The torch state as far as this screen knows it: switchFlashlight picks the direction from
     * this flag and flips it together with the torch, label and icon.
     */
    private boolean flashlightFlag = false;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerScanPayComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .scanPayModule(new ScanPayModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.screen_scan_pay);
        return R.layout.screen_scan_pay;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        booking = (Bookings) getIntent().getSerializableExtra("order_detail");
        zbarview.setDelegate(this);
        tvFlashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFlashlight();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting here rather than in initData pairs with stopCamera in onStop, so the preview
        // comes back each time the screen becomes visible again.
        scanPrepare();
    }

    @Override
    protected void onStop() {
        // Stopping here frees the camera whenever the screen is hidden; onStart starts it again.
        zbarview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zbarview.onDestroy();
        super.onDestroy();
    }

    private void switchFlashlight() {
        if (flashlightFlag) {
            flashlightFlag = false;
            zbarview.closeFlashlight();
            tvFlashlight.setText(R.string.flashlight_closed);
            tvFlashlight.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_flashlight_closed, 0, 0);
        } else {
            flashlightFlag = true;
            zbarview.openFlashlight();
            tvFlashlight.setText(R.string.flashlight_oped);
            tvFlashlight.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_flashlight_open, 0, 0);
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // A short vibration confirms that a code was read; devices without a vibrator skip it.
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
        // Spotting stops after a result, so nothing more is read while the payment is pending.
        if (booking == null) {
            restartCamera();
            return;
        }
        // The scanned text goes to the presenter unchanged, together with the booking ID.
        mPresenter.pay(booking.getBookingID(), result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only a message is shown. Nothing retries the camera here, so it is started again only by
        // the next onStart.
        showMessage(getString(R.string.screen_scan_pay_camera_error));
    }

    @Override
    public void scanPrepare() {
        zbarview.startCamera(); // 打开后置摄像头开始预览
        zbarview.showScanRect(); // 显示扫描框
        zbarview.startSpotAndShowRect(); // 显示扫描框，并且开始识别
    }

    @Override
    public void restartCamera() {
        // Resumes spotting only. The preview is still running because it is stopped only in
        // onStop.
        zbarview.startSpotAndShowRect();
    }

    @Override
    public void toDetail() {
        // The toast shows the booking's unpaid price, formatted by PriceUtil.getPrecent, followed
        // by the currency unit. It comes from the same booking whose ID went to pay.
        ToastUtils.showToast(getString(R.string.screen_scan_pay_success) + PriceUtil.getPrecent(booking.getNotPaidPrice()) + getString(R.string.monetary_unit));
        // Same notices as the other payment ways: the pay-order screen closes and the trip
        // screens reload the booking's trip.
        EventBus.getDefault().post(booking.getPOID(), "kill_pay");
        EventBus.getDefault().post(booking.getPOID(), "task_refresh");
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
        // checkNotNull throws on a null message, so the failure shows up here rather than inside
        // the snackbar call.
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
