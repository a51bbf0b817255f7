package com.brilelin.driver.ui.mainpage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelin.driver.R;
import com.brilelin.driver.app.BaseWEActivity;
import com.jess.arms.di.component.AppComponent;

/**
 * 自启动与后台权限 (设置 rl_self_start, extra "start"="setting"). Lists what keeps the driver
 * receiving orders in the background: auto-start / background running (the app's system page),
 * ignoring battery optimisation, the overlay window and notifications. Each row shows whether it
 * is on (where the system can tell) and opens the system page that turns it on; the states are
 * read again when the driver comes back.
 */
public class PermissionActivity extends BaseWEActivity {
    /**
     * Extra naming who opened the screen; "setting" when it comes from the settings screen.
     */
    public static final String EXTRA_START = "start";
    public static final String START_SETTING = "setting";

    @BindView(R.id.tv_battery_state)
    TextView mTvBatteryState;
    @BindView(R.id.tv_overlay_state)
    TextView mTvOverlayState;
    @BindView(R.id.tv_notification_state)
    TextView mTvNotificationState;
    @BindView(R.id.tv_permission_done)
    TextView mTvPermissionDone;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.screen_permission_title);
        return R.layout.screen_permission;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        boolean fromSetting = START_SETTING.equals(getIntent().getStringExtra(EXTRA_START));
        mTvPermissionDone.setText(fromSetting ? R.string.screen_permission_back_setting : R.string.screen_permission_done);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showStates();
    }

    private void showStates() {
        setState(mTvBatteryState, isIgnoringBatteryOptimizations());
        setState(mTvOverlayState, Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this));
        setState(mTvNotificationState, NotificationManagerCompat.from(this).areNotificationsEnabled());
    }

    private void setState(TextView view, boolean on) {
        view.setText(on ? R.string.screen_permission_state_on : R.string.screen_permission_state_off);
    }

    private boolean isIgnoringBatteryOptimizations() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(getPackageName());
    }

    @OnClick({R.id.rl_auto_start, R.id.rl_battery, R.id.rl_overlay, R.id.rl_notification, R.id.tv_permission_done})
    public void onViewClicked(View view) {
        Uri packageUri = Uri.parse("package:" + getPackageName());
        switch (view.getId()) {
            case R.id.rl_auto_start:
                // Auto-start and background running are vendor switches; they sit on (or under)
                // the app's own system page.
                open(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri));
                break;
            case R.id.rl_battery:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    open(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri));
                }
                break;
            case R.id.rl_overlay:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    open(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri));
                }
                break;
            case R.id.rl_notification:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    open(intent);
                } else {
                    open(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri));
                }
                break;
            case R.id.tv_permission_done:
                finish();
                break;
        }
    }

    /**
     * Opens a system page; a system without it gets the app's own page instead.
     */
    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName())));
            } catch (ActivityNotFoundException ignored) {
                // Nothing to open on this system.
            }
        }
    }
}
