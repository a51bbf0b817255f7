/*
 * Shows the driver login screen and hands its actions to LoginPresenter through the
 * LoginContract.View methods. initData starts location updates, and their listener copies latitude
 * and longitude into the shared userData object. It then requests location and storage
 * permissions, builds userData from device identifiers, and fills the phone field with the last
 * saved login ID. The login button passes userData to the presenter, which reads the phone and
 * password back through getPhone and getPassWord. Back and Home presses go through the presenter's
 * exit() double-press check, and location updates are stopped in onDestroy.
 */
package com.brilelin.driver.ui.mainpage.login;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.brilelin.driver.app.utils.MobileUtils;
import com.brilelin.driver.app.utils.map.LocationUtilNew;
import com.brilelin.driver.model.entity.Login;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.yanzhenjie.permission.AndPermission;

/**
 * 登录
 */
public class LoginActivity extends BaseWEActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.et_login_ID)
    EditText mEtLoginID;
    @BindView(R.id.et_login_password)
    EditText mEtLoginPassword;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.iv_show_password)
    ImageView mIvShowPassword;


    /**
     * Whether the password is currently shown in plain text; it starts hidden and only
     * controlPasswordShow flips it.
     */
    private boolean showFlag = false;

    /**
     * Location helper from LocationUtilNew.getInstance(); kept in a field so onDestroy can stop
     * the updates that initData started.
     */
    private LocationUtilNew instance;


    /**
     * Device and location data sent with each login request; created in initData with an empty
     * first argument, then given new coordinates by the location listener as fixes arrive.
     */
    private Login.UserData userData;



    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app-level component and a LoginModule that wraps this
        // activity as the view, then injects mPresenter, which initData and the click handler use.
        DaggerLoginComponent.builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        //这句话是去掉闪图的
        getWindow().setBackgroundDrawable(null);
        // The layout returned here holds the views bound by the @BindView fields above.
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

       // Options are set up with this activity before location starts, and the listener that
       // writes each fix into userData is registered afterwards.
       instance = LocationUtilNew.getInstance();
       instance.initOption(this);
       instance.startLocation();
       instance.setLocationListener(new LocationUtilNew.GetLocationSuccseeListener() {
           @Override
           public void getLocation(AMapLocation latLng) {
                // Overwrites the coordinates on the userData instance that the login click sends,
                // so a login carries the latest fix received.
                userData.setLatitude(latLng.getLatitude());
                userData.setLongitude(latLng.getLongitude());

           }
       });

        // On API 29 and above, background location is also requested. Both branches use request
        // code 100.
        if (Build.VERSION.SDK_INT >= 29) {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    .start();
        } else {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS)
                    .start();
        }


        // The MAC, IMSI and IMEI come from MobileUtils; the location listener writes into
        // whichever instance this field holds when a fix arrives.
        userData = new Login.UserData("", MobileUtils.getMobileMAC(this),
                MobileUtils.getIMSI(this), MobileUtils.getIMEI(this));
        // Reads the login ID that LoginPresenter.saveLoginInfo stored after the last successful
        // login.
        mPresenter.showPhone(mEtLoginID);// 回显上次登录的手机号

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
        // Only checks that message is non-null; the presenter shows its own toasts through
        // ArmsUtils.makeText.
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        // Called by the presenter after a successful login, just before it starts IndexActivity.
        finish();
    }

    @Override
    public String getPhone() {
        // Raw, untrimmed text; the presenter checks its length.
        return mEtLoginID.getText().toString();
    }


    @Override
    public String getPassWord() {
        // Raw text; the presenter checks it is non-empty and 6 to 16 letters or digits.
        return mEtLoginPassword.getText().toString();
    }



    @OnClick({R.id.tv_login, R.id.iv_function, R.id.iv_show_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_function:
                deleteLoginID();
                break;
            case R.id.tv_login:
                // Only userData is passed, because the presenter reads the phone and password back
                // through getPhone and getPassWord.
                mPresenter.login(userData);
                break;

            case R.id.iv_show_password:
                controlPasswordShow();
                break;

            default:
                break;
        }
    }

    private void deleteLoginID() {
        mEtLoginID.setText("");
    }

    private void controlPasswordShow() {
        // When the password is shown, this switches back to masked input with the hide icon;
        // otherwise HideReturnsTransformationMethod shows the typed characters and the show icon
        // is set.
        if (showFlag) {
            showFlag = false;
            mIvShowPassword.setImageDrawable
                    (ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_password_hide, null));
            mEtLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mEtLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showFlag = true;
            mIvShowPassword.setImageDrawable
                    (ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_password_show, null));
        }
    }

    /*
     *  按后退键的监听处理
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back or Home is consumed while exit() returns true, on the first press or after the
        // 2-second window. If exit() returns false, control falls through to default and the key
        // goes to super.onKeyDown.
        boolean onKeyUp = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                if (mPresenter.exit()) {
                    return onKeyUp;
                }
            default:
                onKeyUp = super.onKeyDown(keyCode, event);
                break;
        }
        return onKeyUp;
    }

    /*
     * 销毁acitivity时，会调用
     * */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the updates started by initData.
        instance.stopLocation();
    }
}
