package com.brilelin.driver.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.View;

import com.brilelin.driver.R;

/**
 * 遮罩弹框：把调用方给的View居中显示在一个无标题、透明底的Dialog里。
 * <p>
 * mask true dims the screen behind the view (a half-black mask), false leaves it undimmed.
 * The view takes 85% of the screen width.
 */
public class MaskingDialog extends Dialog {

    public MaskingDialog(Activity activity, View contentView, boolean mask) {
        super(activity, R.style.AlertDialogStyle);
        // A view inflated before may still hang on an old parent.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.85);
        setContentView(contentView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (mask) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                lp.dimAmount = 0.5f;
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                lp.dimAmount = 0f;
            }
            window.setAttributes(lp);
        }
    }
}
