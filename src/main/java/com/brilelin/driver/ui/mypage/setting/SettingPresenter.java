/*
 * Holds the settings screen's logic: the constructor keeps an error handler, the Application, an
 * image loader and the app manager, and onDestroy clears them. singOut shows a confirm dialog
 * whose positive button calls AppUtils' exitLoginStartLoginActivity. The two switch methods each
 * bind a SwitchButton to a stored boolean, "voiceFunction" or "special_voice", both reading as
 * true when nothing is stored, and save every later change; switching voice on also speaks a
 * prompt.
 */
package com.brilelin.driver.ui.mypage.setting;

import android.app.Application;
import android.view.View;

import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.ui.widget.AlertDialog;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.suke.widget.SwitchButton;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class SettingPresenter extends BasePresenter<SettingContract.Model, SettingContract.View> {
    private RxErrorHandler mErrorHandler;
    private Application mApplication;
    private ImageLoader mImageLoader;
    private AppManager mAppManager;

    @Inject
    public SettingPresenter(SettingContract.Model model, SettingContract.View rootView, RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mImageLoader = imageLoader;
        this.mAppManager = appManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling these after super.onDestroy stops the presenter from keeping the Application and
        // app manager reachable once the screen is gone.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    public void singOut() {
        // The dialog takes the app manager's current activity as its context rather than the
        // stored Application.
        AlertDialog dialog = new AlertDialog(mAppManager.getCurrentActivity());
        dialog.builder()
                .setTitle(mApplication.getString(R.string.hint))
                .setMsg(mApplication.getString(R.string.exit_hint))
                .setPositiveButton(mApplication.getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.getInstance().exitLoginStartLoginActivity(mApplication);
                    }
                })
                .setNegativeButton(mApplication.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    public void setIv_setting(SwitchButton mSwitchButton) {
        // This flip happens before the listener is attached, so it is not saved, and the stored
        // value applied below sets the final state anyway.
        mSwitchButton.toggle();
        mSwitchButton.setShadowEffect(true);
        mSwitchButton.setEnableEffect(true);
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Every change writes the new state under "voiceFunction", but only a change to on
                // speaks the start_speaking string.
                DataHelper.getInstance().setBooleanSF("voiceFunction", isChecked);
                if (isChecked) {
                    IronAirApplication.getInstance().startSpeaking(mApplication.getString(R.string.start_speaking));
                }

            }
        });
        // A missing key reads as true, so on a first run the voice switch shows as on; once the
        // user turns it off, false is stored and the switch later opens off.
        if (DataHelper.getInstance().getBooleanSF("voiceFunction", true)) {
            mSwitchButton.setChecked(true);
        } else {
            mSwitchButton.setChecked(false);
        }
    }

    /**
     * 设置特殊播报 打开与关闭
     */
    public void setSpecialSetting(SwitchButton mSwitchButton) {
        // As with the voice switch, this unsaved flip is overridden by the stored value applied
        // after the listener is attached.
        mSwitchButton.toggle();
        mSwitchButton.setShadowEffect(true);
        mSwitchButton.setEnableEffect(true);
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only the stored "special_voice" value changes here; nothing is spoken.
                DataHelper.getInstance().setBooleanSF("special_voice", isChecked);
            }
        });
        // With nothing stored the default true applies, so special announcements start out
        // switched on.
        if (DataHelper.getInstance().getBooleanSF("special_voice", true)) {
            mSwitchButton.setChecked(true);
        } else {
            mSwitchButton.setChecked(false);
        }
    }
}
