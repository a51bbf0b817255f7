/*
 * Screen for changing the password. Dagger wires the presenter in setupActivityComponent before
 * any click can reach it. The submit button only calls mPresenter.updatePwd(), and the presenter
 * pulls the three field values back through getOldPwd, getNewPwd and getConfirmPwd. Loading,
 * messages and closing are plain calls into the base activity and ArmsUtils.
 */
package com.brilelin.driver.ui.mypage.changepassword;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;

/**
 * 修改密码 (from 设置 rl_change_password): old password, new password twice. The presenter checks
 * the three fields, sends the change and logs the driver out on success.
 */
public class ChangePasswordActivity extends BaseWEActivity<ChangePasswordPresenter> implements ChangePasswordContract.View {

    @BindView(R.id.edt_old_password)
    EditText mEdtOldPassword;
    @BindView(R.id.edt_new_password)
    EditText mEdtNewPassword;
    @BindView(R.id.edt_confirm_password)
    EditText mEdtConfirmPassword;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Building the component with a module holding this activity lets Dagger give the
        // presenter this view; inject fills mPresenter, which onViewClicked needs.
        DaggerChangePasswordComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .changePasswordModule(new ChangePasswordModule(this))
                .build()
                .inject(this);
    }

    /**
     * The returned layout id is what the base activity shows; the title is set here, before
     * initData runs.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.screen_change_password);
        return R.layout.screen_change_password;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Reads nothing itself; all validation and the request happen in the presenter, which reads
     * the fields back through the getters below.
     */
    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        mPresenter.updatePwd();
    }

    /**
     * The value is trimmed, so leading or trailing spaces are never part of the password, and a
     * field of only spaces reads as "".
     */
    @Override
    public String getOldPwd() {
        return mEdtOldPassword.getText().toString().trim();
    }

    @Override
    public String getNewPwd() {
        return mEdtNewPassword.getText().toString().trim();
    }

    @Override
    public String getConfirmPwd() {
        return mEdtConfirmPassword.getText().toString().trim();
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
        // A null message throws here instead of reaching the snackbar.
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
