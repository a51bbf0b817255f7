/*
 * Runs the settings screen: setupActivityComponent wires a SettingPresenter into the activity,
 * initView sets the title and returns the layout, and initData then fills the version label and
 * hands both SwitchButtons to the presenter, which restores them from stored preferences. Taps on
 * the four listed rows either open another screen or ask the presenter to show the sign-out
 * dialog. The View callbacks send loading, messages, navigation and closing through the base
 * class's progress dialog, ArmsUtils and finish.
 */
package com.brilelin.driver.ui.mypage.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.CommonUtil;
import com.brilelin.driver.ui.mainpage.PermissionActivity;
import com.brilelin.driver.ui.mypage.changepassword.ChangePasswordActivity;
import com.brilelin.driver.ui.task.webview.TbsWebViewJsActivity;
import com.brilelin.driver.ui.task.webview.WebViewJsActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.suke.widget.SwitchButton;

public class SettingActivity extends BaseWEActivity<SettingPresenter> implements SettingContract.View {

    @BindView(R.id.rl_go_out)
    RelativeLayout mRlGoOut;

    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;


    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;

    @BindView(R.id.switch_button_special)
    SwitchButton mSwitchButtonSpecial;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The component is built from the app-wide AppComponent plus a SettingModule that holds
        // this activity, and inject fills mPresenter, which initData and the sign-out click rely
        // on.
        DaggerSettingComponent
                .builder()
                .appComponent(appComponent)
                .settingModule(new SettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.setting));
        return R.layout.activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With the window background cleared, only the layout's own background is drawn under the
        // screen.
        getWindow().setBackgroundDrawable(null);
        setTv_version_name();
        // Each call flips its switch, attaches a listener that saves later changes, and then sets
        // the switch from the stored value, so both switches must already be bound here.
        mPresenter.setIv_setting(mSwitchButton);
        mPresenter.setSpecialSetting(mSwitchButtonSpecial);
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

    @OnClick({R.id.rl_self_start, R.id.rl_change_password, R.id.rl_connect_us, R.id.rl_go_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_self_start:
                Intent mIntent = new Intent(SettingActivity.this, PermissionActivity.class);
                // PermissionActivity receives the "start" extra with the value "setting" along
                // with this intent.
                mIntent.putExtra("start", "setting");
                ArmsUtils.startActivity(mIntent);
                break;
            case R.id.rl_change_password:
                ArmsUtils.startActivity(ChangePasswordActivity.class);
                break;
            case R.id.rl_connect_us:
                // The contact page address is the WEB_DOMAIN string resource with a fixed path
                // appended, so changing that resource moves the page for both WebView branches.
                String Url = getString(R.string.WEB_DOMAIN) + "/publicViews/contactUs.html";
                // Android 10 uses the system WebView, other versions the TBS one
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                    WebViewJsActivity.toWebView(SettingActivity.this, Url);
                } else {
                    TbsWebViewJsActivity.toWebView(SettingActivity.this, Url);
                }
                break;
            case R.id.rl_go_out:
                // This only opens a confirmation dialog; logging out happens only when its
                // positive button is pressed.
                mPresenter.singOut();
                break;
        }
    }

    /**
     * If the version name is null or empty, the label keeps whatever text the layout gives it, and
     * "" + makes a String from the value.
     */
    private void setTv_version_name() {
        String versionName = CommonUtil.getVersionName(getApplication());
        if (!TextUtils.isEmpty(versionName)) mTvVersionName.setText("" + versionName);
    }
}
