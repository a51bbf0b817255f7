/*
 * Provides a loading dialog with a frame-animation spinner and an optional message. Both
 * constructors call init with no message, cancelable and no cancel listener. The spinner starts
 * when the window focus changes, and setMessage can reveal text later.
 */
package com.brilelin.driver.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelin.driver.R;

/**
 * 加载动画DIALOG
 */

public class CustomProgress extends Dialog {

    public CustomProgress dialog;

    public CustomProgress(Context context) {

        super(context);
        // Passing an empty message makes init hide the message view.
        init(context, "", true, null);
    }

    public CustomProgress(Context context, int theme) {

        super(context, theme);
        init(context, "", true, null);
    }

    public void init(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {

        setTitle("");
        setContentView(R.layout.progress_custom);
        // A null or empty message hides the text view entirely, not just blanks it.
        if (message == null || message.length() == 0) {

            findViewById(R.id.tv_message).setVisibility(View.GONE);
        } else {

            TextView txt = (TextView) findViewById(R.id.tv_message);
            //中间文字
            txt.setText(message);
        }
        // Touches outside never dismiss it, but the back key does when cancelable is true.
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        //阴影透明度
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim of 0 leaves the screen behind the dialog undimmed.
        lp.dimAmount = 0f;
        getWindow().setAttributes(lp);
    }

    /**
     * Runs on both gaining and losing focus, and start is called each time. The spinner view's
     * background must be an AnimationDrawable, or the cast fails.
     */
    public void onWindowFocusChanged(boolean hasFocus) {

        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        //加载动画
        AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground();
        spinner.start();
    }


    public void setMessage(CharSequence message) {

        // Null or empty input is ignored and does not hide a message already shown.
        if (message != null && message.length() > 0) {
            findViewById(R.id.tv_message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.tv_message);
            txt.setText(message);
            txt.invalidate();
        }
    }

}
