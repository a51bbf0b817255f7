/* Stand-in for ImmersionBar (com.gyf.barlibrary, not served by any registry): collects the status-bar settings
   and on init() applies what a plain window supports (status-bar colour, soft-input mode); translucent
   immersion, dark status-bar font and keyboard offsetting are device effects and are left out. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.Window;

public class ImmersionBar {

    private final Activity mActivity;
    private int mBarColorRes = 0;
    private boolean mFitsSystemWindows;
    private boolean mStatusBarDarkFont;
    private float mStatusBarAlpha;
    private boolean mKeyboardEnable;
    private int mKeyboardMode = -1;

    private ImmersionBar(Activity activity) {
        this.mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Status-bar colour, as a colour resource. */
    public ImmersionBar barColor(@ColorRes int barColor) {
        this.mBarColorRes = barColor;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.mFitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        this.mStatusBarDarkFont = isDarkFont;
        this.mStatusBarAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        this.mKeyboardEnable = enable;
        return this;
    }

    /** A WindowManager.LayoutParams.SOFT_INPUT_* mode. */
    public ImmersionBar keyboardMode(int softInputMode) {
        this.mKeyboardMode = softInputMode;
        return this;
    }

    public void init() {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        if (mBarColorRes != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(mActivity, mBarColorRes));
        }
        if (mKeyboardEnable && mKeyboardMode != -1) {
            window.setSoftInputMode(mKeyboardMode);
        }
    }
}
