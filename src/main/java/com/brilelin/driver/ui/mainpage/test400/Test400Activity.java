/*
 * Shows eight buttons, and each tap sends one request through Test400Presenter.
 * setupActivityComponent builds Test400Component from the app component and a Test400Module
 * holding this activity, and inject sets mPresenter. onCreate then binds the buttons and the
 * single click handler with ButterKnife. The activity is also the presenter's view, mapping
 * loading callbacks to the inherited progress dialog.
 */
package com.brilelin.driver.ui.mainpage.test400;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

public class Test400Activity extends BaseWEActivity<Test400Presenter> implements Test400Contract.View {

    /**
     * ButterKnife.bind fills each button from the view with the same id, so the layout from
     * initView must contain every one of these ids.
     */
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.btn_urlforward)
    Button btnUrlforward;
    @BindView(R.id.btn_frame_url)
    Button btnFrameUrl;
    @BindView(R.id.btn_frame_text)
    Button btnFrameText;
    @BindView(R.id.frame_booking)
    Button frameBooking;
    @BindView(R.id.btn_toast_booking)
    Button btnToastBooking;
    @BindView(R.id.btn_toast_url)
    Button btnToastUrl;
    @BindView(R.id.btn_toast_text)
    Button btnToastText;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Passing this into Test400Module makes the activity the view the presenter is built with.
        // inject then sets the mPresenter that onViewClicked calls into.
        DaggerTest400Component //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .test400Module(new Test400Module(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_test400;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks up ids in the activity's views, so it runs after super.onCreate. It fills
        // the fields and attaches onViewClicked.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_update, R.id.btn_urlforward, R.id.btn_frame_url, R.id.btn_frame_text, R.id.frame_booking, R.id.btn_toast_booking, R.id.btn_toast_url, R.id.btn_toast_text})
    public void onViewClicked(View view) {
        // Each listed id triggers one presenter action. For example, a tap on btn_toast_url calls
        // toastUrl, which subscribes to the model's toasturl request. An id outside the list
        // matches no case and does nothing.
        switch (view.getId()) {
            case R.id.btn_update:
                mPresenter.version();
                break;
            case R.id.btn_urlforward:
                mPresenter.urlforward();
                break;
            case R.id.btn_frame_url:
                mPresenter.frameUrl();
                break;
            case R.id.btn_frame_text:
                mPresenter.frameText();
                break;
            case R.id.frame_booking:
                mPresenter.frameBooking();
                break;
            case R.id.btn_toast_booking:
                mPresenter.toastBooking();
                break;
            case R.id.btn_toast_url:
                mPresenter.toastUrl();
                break;
            case R.id.btn_toast_text:
                mPresenter.toastText();
                break;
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
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

}
