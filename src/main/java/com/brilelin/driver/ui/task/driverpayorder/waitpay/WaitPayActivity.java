/*
 * Shows an order's number and unpaid amount and lets the user pay it by WeChat or Alipay. A tap on
 * either row asks WaitPayPresenter to fetch payment data for the booking. The presenter calls back
 * setWeChat or setAliPay, which hand that data to WXPayUtills or AlipayUtils. Outcomes arrive as
 * event-bus posts. A successful one closes the screen after two seconds and posts the order's POID
 * under "kill_pay" and "task_refresh".
 */
package com.brilelin.driver.ui.task.driverpayorder.waitpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.PriceUtil;
import com.brilelin.driver.model.entity.WeChaTInfo;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.ui.widget.group.ImageTextImageView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class WaitPayActivity extends BaseWEActivity<WaitPayPresenter> implements WaitPayContract.View {


    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.ivi_we_chat)
    ImageTextImageView iviWeChat;
    @BindView(R.id.ivi_ali_pay)
    ImageTextImageView iviAliPay;
    /**
     * Last chosen payment type; the literals "WeChat" and "AliPay" are exactly what the presenter
     * compares against.
     */
    private String payWay;
    /**
     * Read from the "order_detail" intent extra; it must be present before initData runs, since
     * its fields are read directly here and in the payment handlers.
     */
    private Bookings booking;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the screen's component with a module that holds this activity as the view, then
        // injects mPresenter, which the click handler relies on.
        DaggerWaitPayComponent
                .builder()
                .appComponent(appComponent)
                .waitPayModule(new WaitPayModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(R.string.wait_pay);
        return R.layout.activity_wait_pay;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initDefault();

        booking = (Bookings) getIntent().getSerializableExtra("order_detail");

        tvOrderNum.setText(booking.getOrderNo());
        tvPayMoney.setText(PriceUtil.getPrecent(booking.getNotPaidPrice()));
    }

    public void initDefault() {
        iviWeChat.setGoOn(R.mipmap.icon_go_pay_arrow);
        iviAliPay.setGoOn(R.mipmap.icon_go_pay_arrow);

        payWay = "WeChat";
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

    @OnClick({R.id.ivi_we_chat, R.id.ivi_ali_pay})
    public void onViewClicked(View view) {
        // Each tap stores the type and starts a new server request at once, so repeated taps send
        // repeated requests.
        switch (view.getId()) {
            case R.id.ivi_we_chat:
                payWay = "WeChat";
                mPresenter.setPayment(booking.getBookingID(), payWay);
                break;
            case R.id.ivi_ali_pay:
                payWay = "AliPay";
                mPresenter.setPayment(booking.getBookingID(), payWay);
                break;
        }
    }


    @Subscriber(tag = "wx_pay")
    public void shutDown(boolean shutDown) {
        showLoading();
        if (shutDown) {
            // Waits 2000 ms with the loading dialog shown, then finishes and posts the POID under
            // both tags for any subscribers of them.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    hideLoading();
                    finish();
                    EventBus.getDefault().post(booking.getPOID(), "kill_pay");
                    EventBus.getDefault().post(booking.getPOID(), "task_refresh");
                }
            }, 2000);
        }
    }

    @Subscriber(tag = "alipay_result")
    public void result(String result) {
        showLoading();
        if (TextUtils.equals(result, AlipayUtils.PAY_SUCCESS)) {
            final Bundle bundle = new Bundle();

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    hideLoading();
                    finish();
                    EventBus.getDefault().post(booking.getPOID(), "kill_pay");
                    EventBus.getDefault().post(booking.getPOID(), "task_refresh");
                }
            }, 2000);


        } else if (TextUtils.equals(result, "8000")) {
            showMessage(getString(R.string.resultcode_alipay_ERROR_8000));
            hideLoading();
        } else if (TextUtils.equals(result, "4000")) {
            showMessage(getString(R.string.resultcode_alipay_ERROR_4000));
            hideLoading();
        } else if (TextUtils.equals(result, "6001")) {
            showMessage(getString(R.string.resultcode_alipay_ERROR_6001));
            hideLoading();
        } else if (TextUtils.equals(result, "6002")) {
            hideLoading();
        } else {
            showMessage(getString(R.string.resultcode_alipay_ERROR_6002));
            hideLoading();
        }
    }

    @Subscriber(tag = "wx_filed")
    public void wxFiled(boolean flag) {
        if (flag) {
            showMessage(getString(R.string.travel_payment_cancel));
        } else {
            showMessage(getString(R.string.travel_payment_lose));
        }
    }

    @Override
    public void setWeChat(WeChaTInfo weChatData) {
        WXPayUtills wxPayUtills = new WXPayUtills(this);
        wxPayUtills.pay(weChatData);
    }

    @Override
    public void setAliPay(String aliPay) {
        AlipayUtils.aliPay(this, aliPay);
    }
}
