/*
 * Shows the details of one booking and lets the driver pick one of three payment routes. The
 * booking arrives as a serializable extra under "order_detail", together with an int
 * "servers_type"; initData reads both and fillView writes them into the bound text views. Each
 * click target forwards the same booking, under the same key, to the QR code, scan or
 * wait-for-payment screen. The presenter comes from the component built in setupActivityComponent,
 * and an event tagged "kill_pay" closes the screen.
 */
package com.brilelin.driver.ui.task.driverpayorder.payorder;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.PriceUtil;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.ui.task.driverpayorder.orderqrcode.OrderQRCodeActivity;
import com.brilelin.driver.ui.task.driverpayorder.scanpay.ScanPayActivity;
import com.brilelin.driver.ui.task.driverpayorder.waitpay.WaitPayActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.yanzhenjie.permission.AndPermission;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.simple.eventbus.Subscriber;

public class PayOrderActivity extends BaseWEActivity<PayOrderPresenter> implements PayOrderContract.View {
    @BindView(R.id.tv_pick_up_time)
    TextView tvPickUpTime;
    @BindView(R.id.tv_flight_no)
    TextView tvFlightNo;
    @BindView(R.id.tv_start_addr)
    TextView tvStartAddr;
    @BindView(R.id.tv_end_addr)
    TextView tvEndAddr;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_driver_pay)
    TextView tvDriverPay;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_order_scan)
    TextView tvOrderScan;
    /**
     * Set once in initData and reused by every click, so each next screen receives the same order
     * object.
     */
    private Bookings booking;
    /**
     * Defaults to 0 when the extra is absent, which falls into the seat-count branch of fillView.
     */
    private int serviceType;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // The module wraps this activity as the contract View, so the presenter built by the
        // component gets this instance as its view; inject then sets the presenter on this
        // activity.
        DaggerPayOrderComponent
                .builder()
                .appComponent(appComponent)
                .payOrderModule(new PayOrderModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(R.string.pay_order);

        return R.layout.activity_pay_order;
    }

    /**
     * Runs for events posted with the tag kill_pay; the string argument is ignored, so the screen
     * closes whatever value it carries.
     */
    @Subscriber(tag = "kill_pay")
    public void killSelf(String bid) {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing "order_detail" extra yields null here, and fillView then throws on its first
        // getter, so callers must always supply it.
        booking = (Bookings) getIntent().getSerializableExtra("order_detail");
        serviceType = getIntent().getIntExtra("servers_type", 0);
        fillView(booking);
    }

    private void fillView(Bookings booking) {
        tvStartAddr.setText(booking.getPickupAddress());
        tvEndAddr.setText(booking.getDestAddress());
        // A null or empty flight number hides the view with GONE, so it takes no layout space.
        if (!TextUtils.isEmpty(booking.getFlightNo())) {
            tvFlightNo.setText(booking.getFlightNo());
        } else {
            tvFlightNo.setVisibility(View.GONE);
        }
        // Service type 2 shows a fixed label followed by the car type; every other value,
        // including the default 0, shows the seat count instead.
        if (serviceType == 2) {
            tvCarType.setText("专车 • " + booking.getCarType());
        } else {
            tvCarType.setText(booking.getSeatNum() + "个座位");
        }
        // new Date treats getPickupTime as milliseconds since the epoch; the pattern renders
        // month, day and 24-hour time in the default locale and time zone, followed by a fixed
        // suffix.
        tvPickUpTime.setText(new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(booking.getPickupTime())) + "乘车");
        tvPayMoney.setText(PriceUtil.getPrecent(booking.getActualPrice()));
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
        // A null message throws here before any snackbar is attempted.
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

    @OnClick({R.id.tv_order_code, R.id.tv_order_scan, R.id.tv_driver_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_code:
                Intent intent = new Intent(this, OrderQRCodeActivity.class);
                intent.putExtra("order_detail", booking);
                ArmsUtils.startActivity(intent);
                break;
            case R.id.tv_order_scan:
                // Without camera permission, ask for it. After granting, the driver must tap
                // again, because this branch never opens the scanner itself.
                if (!AndPermission.hasPermission(this, Manifest.permission.CAMERA)){
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},0);
                } else {
                    Intent intent1 = new Intent(this, ScanPayActivity.class);
                    intent1.putExtra("order_detail", booking);
                    ArmsUtils.startActivity(intent1);
                    break;
                }
                break;
            case R.id.tv_driver_pay:
                Intent intent2 = new Intent(this, WaitPayActivity.class);
                intent2.putExtra("order_detail", booking);
                ArmsUtils.startActivity(intent2);
                break;
        }
    }

}
