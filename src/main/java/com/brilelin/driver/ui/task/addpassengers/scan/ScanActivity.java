/*
 * Runs the QR scan screen for adding passengers. The camera view reports a decoded string, the
 * activity stores it and posts message 0 to its handler, and the handler asks the presenter either
 * to add the booking directly with the POID or to look up the order's trip type first. The
 * presenter answers through toDetail, which either adds the booking or opens AddTaskActivity with
 * the scan result and the shared pickup list as JSON. Which branch runs depends on the flags
 * isScanSuccess and isPickupOrderListSuccess and on jump_from and POID from the launching intent.
 * The list request can finish before or after the scan.
 */
package com.brilelin.driver.ui.task.addpassengers.scan;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.gson.Gson;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.model.entity.PickupOrderShareEntity;
import com.brilelin.driver.ui.task.addTask.AddTaskActivity;
import com.brilelin.driver.ui.task.addpassengers.orderinput.OrderInputActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * ================================================
 * Scan Activity
 * </p>
 */
public class ScanActivity extends BaseWEActivity<ScanPresenter> implements ScanContract.View, QRCodeView.Delegate {

    /**
     * Bundle key for the shared pickup order list, serialized with Gson, sent to both
     * OrderInputActivity and AddTaskActivity.
     */
    public static final String INTENT_ENTITY_LIST = "INTENT_ENTITY_LIST";
    /**
     * Bundle key carrying the raw decoded QR text to AddTaskActivity.
     */
    public static final String INTENT_SCAN_RESULT = "INTENT_SCAN_RESULT";
    @BindView(R.id.ic_flashlight)
    ImageView mIcFlashlight;
    @BindView(R.id.tv_flashlight)
    TextView mTvFlashlight;
    /**
     * Tracks the torch state so the button can toggle it. onStop resets it to false when it stops
     * the camera.
     */
    boolean flashlightFlag = false;
    private QRCodeView mZbarview;
    private List<PickupOrderShareEntity> entities;//保存接走其他人分享接单列表

    /**
     * Becomes true when the shared list arrives, or at once when JUMP_FROM is 1, because the list
     * is never requested in that case. Until it is true, toDetail ignores every order whose
     * service type is not 3.
     */
    private boolean isPickupOrderListSuccess = false;
    /**
     * Set on each decode and cleared once a booking request is sent. While it stays true, any
     * later message 0, including the one posted when the list arrives, reruns the handler logic on
     * the stored scanResult.
     */
    private boolean isScanSuccess = false;
    private String scanResult = "";
    /**
     * Taken from the JUMP_FROM extra, and 0 when the extra is absent. The values 1 and 2, with a
     * non-empty POID, skip the trip type lookup.
     */
    private int jump_from = 0;//跳转此页面的来源。
    private String POID = "";

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // This call must run before mPresenter is used. ScanModule passes this activity to Dagger
        // as the ScanContract.View.
        DaggerScanComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .scanModule(new ScanModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(this.getString(R.string.order_qr_code));

        return R.layout.activity_scan;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        jump_from = getIntent().getIntExtra("JUMP_FROM", 0);
        POID = getIntent().getStringExtra("POID");

        mZbarview = (QRCodeView) findViewById(R.id.zbarview);
        mZbarview.setDelegate(this);

        // With JUMP_FROM 1 the list is never fetched, so entities stays null and the list counts
        // as ready. Every other source requests the list, and pickupOrderShareList delivers the
        // answer.
        if (jump_from == 1) {
            isPickupOrderListSuccess = true;
        } else {
            mPresenter.getPickupOrdersShareList();
        }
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
    protected void onStart() {
        super.onStart();
        scanPrepare();
    }

    @Override
    protected void onStop() {
        // Stops the camera while the screen is hidden. onStart calls scanPrepare to start it
        // again, so each return to the screen begins a new scan.
        mZbarview.stopCamera();
        flashlightFlag = false;
        mTvFlashlight.setText(getString(R.string.flashlight_closed));
        mIcFlashlight.setImageResource(R.mipmap.ic_flashlight_closed);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZbarview.onDestroy();
        super.onDestroy();
    }

    /**
     * Vibrates for 200 ms on each decode.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        isScanSuccess = true;
        scanResult = result;
        // Posting to the handler runs the decision on the thread that created the activity, in the
        // same queue as the message sent by pickupOrderShareList.
        mHandler.sendEmptyMessage(0);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    if (isScanSuccess) {
                        // Example: with JUMP_FROM 2 and POID "P1", driverDddBookingByScan(result,
                        // "P1") is sent at once and the flag is cleared. With JUMP_FROM 0 the code
                        // falls through to getOrderTripType, whose answer arrives in toDetail. The
                        // flag is left set on that branch, so a later message 0 repeats the
                        // lookup.
                        if (jump_from == 2 && !TextUtils.isEmpty(POID)) {
                            isScanSuccess = false;
                            mPresenter.driverDddBookingByScan(scanResult, POID);
                        } else if (jump_from == 1 && !TextUtils.isEmpty(POID)) {
                            isScanSuccess = false;
                            mPresenter.driverDddBookingByScan(scanResult, POID);
                        } else {
                            mPresenter.getOrderTripType(scanResult);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @OnClick({R.id.rl_input_order, R.id.rl_ic_flashlight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_input_order://输入订单号，跳转到手动输入订单页面
                Intent intent = new Intent(this, OrderInputActivity.class);
                Bundle bundle = new Bundle();
                // entities is still null if the list request has not returned, or if JUMP_FROM is
                // 1. In that case no list extra is sent.
                if (entities != null) {
                    bundle.putString(INTENT_ENTITY_LIST, new Gson().toJson(entities));
                }
                // POID and JUMP_FROM are forwarded only when the screen was opened with a non-zero
                // source.
                if (jump_from != 0) {
                    bundle.putString("POID", POID);
                    bundle.putInt("JUMP_FROM", jump_from);
                }
                intent.putExtras(bundle);
                ArmsUtils.startActivity(intent);
                break;
            case R.id.rl_ic_flashlight://开关闪光灯
                // The flag, the camera light, the label and the icon all change together, so the
                // button always shows the state it last set.
                if (flashlightFlag) {
                    flashlightFlag = false;
                    mZbarview.closeFlashlight();
                    mTvFlashlight.setText(getString(R.string.flashlight_closed));
                    mIcFlashlight.setImageResource(R.mipmap.ic_flashlight_closed);
                } else {
                    flashlightFlag = true;
                    mZbarview.openFlashlight();
                    mTvFlashlight.setText(getString(R.string.flashlight_oped));
                    mIcFlashlight.setImageResource(R.mipmap.ic_flashlight_open);
                }
                break;
        }
    }

    /**
     * Closes this screen when an event tagged scan_closed is posted on the event bus. The string
     * payload is ignored.
     */
    @Subscriber(tag = "scan_closed")
    public void kill(String s) {
        finish();
    }

    @Override
    public void scanPrepare() {
        mZbarview.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZbarview.showScanRect(); // 显示扫描框
        mZbarview.startSpotAndShowRect(); // 显示扫描框，并且开始识别
    }

    @Override
    public void pickupOrderShareList(List<PickupOrderShareEntity> entities) {
        // The flag is set before message 0 is posted. If a scan has already arrived, the handler
        // then runs again while the list counts as available.
        isPickupOrderListSuccess = true;
        this.entities = entities;
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public Activity getView() {
        return this;
    }

    @Override
    public void toDetail(double serviceType) {
        // Service type 3 adds the booking with a null POID whatever the list holds. Any other
        // value does nothing until the shared list has loaded. With a non-empty list, the scan and
        // the list go to AddTaskActivity and this screen closes. With a null or empty list, the
        // booking is added with an empty-string POID instead.
        if (serviceType == 3) {
            //self
            isScanSuccess = false;
            mPresenter.driverDddBookingByScan(scanResult, null);
        } else if (isPickupOrderListSuccess) {
            //share
            if (entities != null && entities.size() > 0) {
                //存在
                Intent intent = new Intent(this, AddTaskActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(INTENT_SCAN_RESULT, scanResult);
                Gson gson = new Gson();
                String entityListJson = gson.toJson(entities);
                bundle.putString(INTENT_ENTITY_LIST, entityListJson);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else {
                //不存在
                isScanSuccess = false;
                mPresenter.driverDddBookingByScan(scanResult, "");
            }
        }
    }

    /**
     * Gives the presenter the launch source read in initData.
     */
    @Override
    public int getJumpFrom() {
        return jump_from;
    }
}
