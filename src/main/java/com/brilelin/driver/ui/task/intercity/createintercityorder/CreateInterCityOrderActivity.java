/*
 * Screen where a driver picks a start city, an end city and a departure time, then asks the
 * presenter to create an inter-city order whose result is shown as a QR code dialog. City choices
 * come back from SelectCityActivity through onActivityResult. The time comes from TimeNewDialog
 * through the setTime callback, which keeps the timestamp in a field. Each chosen value lives in
 * its row's hint text, so a hint equal to its placeholder string means the row is not yet set.
 * When showDialog runs, the rows are reset to placeholders.
 */
package com.brilelin.driver.ui.task.intercity.createintercityorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.app.utils.ToastUtils;
import com.brilelin.driver.model.entity.response.ShareInfo;
import com.brilelin.driver.ui.widget.InterCityTimePicker.MyTimeDialog;
import com.brilelin.driver.ui.widget.InterCityTimePicker.ScanQrCodeDialog;
import com.brilelin.driver.ui.widget.InterCityTimePicker.TimeNewDialog;
import com.brilelin.driver.ui.widget.MyLayoutTextView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

public class CreateInterCityOrderActivity extends BaseWEActivity<CreateInterCityOrderPresenter> implements CreateInterCityOrderContract.View, MyTimeDialog.ItemCallBack {

    /**
     * Distinct request codes let onActivityResult tell the start-city reply from the end-city
     * reply, since both open the same SelectCityActivity.
     */
    private static final int REQUEST_START = 0x0c;
    private static final int REQUEST_END = 0x0d;
    @BindView(R.id.input_start)
    MyLayoutTextView inputStart;
    @BindView(R.id.input_end)
    MyLayoutTextView inputEnd;
    @BindView(R.id.input_time)
    MyLayoutTextView inputTime;
    @BindView(R.id.create_qrcode)
    TextView createQrcode;
    /**
     * Departure timestamp set by setTime and sent to createOrder. clearData leaves it unchanged,
     * so only the time row's placeholder check stops an old value from being reused.
     */
    private long time;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Registers this activity as the contract View through the module and injects the
        // presenter; this must happen before any click reaches mPresenter.
        DaggerCreateInterCityOrderComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .createInterCityOrderModule(new CreateInterCityOrderModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(R.string.intercity);
        return R.layout.activity_create_inter_city_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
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

    @OnClick({R.id.input_start, R.id.input_end, R.id.input_time, R.id.create_qrcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.input_start:
                startActivityForResult(new Intent(this, SelectCityActivity.class), REQUEST_START);
                break;
            case R.id.input_end:
                startActivityForResult(new Intent(this, SelectCityActivity.class), REQUEST_END);
                break;
            case R.id.input_time:
                TimeNewDialog mTimeNewDialog = new TimeNewDialog(this, this);
                long startTime = System.currentTimeMillis();
                // The second value is a span, not an end point. Now + 259,200,000 ms minus an
                // earlier now leaves about 259,200,000 ms (3 days), plus the few ms between the
                // two clock reads. The int product stays below 2,147,483,647.
                long endTime = System.currentTimeMillis() + 3 * 24 * 3600 * 1000 - startTime;
                mTimeNewDialog.setTimeRange(startTime, endTime);
                mTimeNewDialog.showDialog(getString(R.string.select_time), 2);
                break;
            case R.id.create_qrcode:
                // Each hint is compared with its placeholder text in the order start, end, time.
                // The first row still unset gets a toast and no request is sent. Only when all
                // three differ is createOrder called with the two hints and the stored time.
                if (inputStart.getHint().equals(getString(R.string.input_start)))
                    ToastUtils.showToast(getString(R.string.input_start));
                else if (inputEnd.getHint().equals(getString(R.string.input_end)))
                    ToastUtils.showToast(getString(R.string.input_end));
                else if (inputTime.getHint().equals(getString(R.string.select_time)))
                    ToastUtils.showToast(getString(R.string.select_time));
                else
                    mPresenter.createOrder(inputStart.getHint(), inputEnd.getHint(), time);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Intent leaves the row unchanged. Otherwise the name is
        // read from the "city" extra and written as the hint in the selected-value colour.
        if (resultCode == Activity.RESULT_OK && null != data) {
            String city = data.getStringExtra("city");
            if (requestCode == REQUEST_START) {
                inputStart.setHint(city, getResources().getColor(R.color.list_item_countryname_text_color));
            }
            if (requestCode == REQUEST_END) {
                inputEnd.setHint(city, getResources().getColor(R.color.list_item_countryname_text_color));
            }
        }
    }

    /**
     * 时间回调
     */
    @Override
    public void setTime(long time) {
        // The time is saved before formatting, so if formatting throws, the field holds the new
        // value while the row still shows its previous text.
        this.time = time;
        try {
            inputTime.setHint(DateTimeUtils.getInstance().getSpecialDayTime(time), getResources().getColor(R.color.list_item_countryname_text_color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDialog(ShareInfo data) {
        new ScanQrCodeDialog(this, R.style.AlertDialogStyle).builder(data).show();
        // Reset after the dialog is shown, so a second tap on create without new input stops at
        // the placeholder checks.
        clearData();
    }

    /**
     * Restores each row's placeholder text in grey, which is the unset state the create check
     * looks for.
     */
    private void clearData() {
        inputStart.setHint(getString(R.string.input_start), getResources().getColor(R.color.color_adadad));
        inputEnd.setHint(getString(R.string.input_end), getResources().getColor(R.color.color_adadad));
        inputTime.setHint(getString(R.string.select_time), getResources().getColor(R.color.color_adadad));
    }
}
