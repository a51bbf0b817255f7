package com.brilelin.driver.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelin.driver.R;

/**
 * iOS风格的提示框
 * <p>
 * Use: new AlertDialog(context).builder().setTitle(..).setMsg(..).setPositiveButton(..)
 * .setNegativeButton(..).show(). builder() must run first; it builds the views and the Dialog, and
 * calling it again (a reused instance) rebuilds them. Every button dismisses the dialog and then
 * calls its listener. The button layout is decided in show(): both buttons side by side, or the
 * one that was set across the full width; with no button at all a plain "确定" that only closes.
 */
public class AlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayoutBg;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnNeg;
    private Button btnPos;
    private View imgLine;

    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        // A reused instance may still be showing its previous dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        showTitle = false;
        showMsg = false;
        showPosBtn = false;
        showNegBtn = false;

        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.widget_alert_dialog, null);
        lLayoutBg = (LinearLayout) view.findViewById(R.id.widget_alert_bg);
        txtTitle = (TextView) view.findViewById(R.id.widget_alert_title);
        txtMsg = (TextView) view.findViewById(R.id.widget_alert_msg);
        btnNeg = (Button) view.findViewById(R.id.widget_alert_neg);
        btnPos = (Button) view.findViewById(R.id.widget_alert_pos);
        imgLine = view.findViewById(R.id.widget_alert_line);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // The panel takes 80% of the screen width.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        lLayoutBg.setLayoutParams(new FrameLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialog setTitle(String title) {
        showTitle = true;
        txtTitle.setText(TextUtils.isEmpty(title) ? context.getString(R.string.widget_alert_default_title) : title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        txtMsg.setText(msg == null ? "" : msg);
        return this;
    }

    public AlertDialog setMsgGravity(int gravity) {
        txtMsg.setGravity(gravity);
        return this;
    }

    public AlertDialog setMsgLineSpacingMultiplier(float mult) {
        txtMsg.setLineSpacing(0f, mult);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Lets the dialog show above other apps (no activity needed), e.g. from an application
     * context. Needs the overlay permission.
     */
    public AlertDialog setType() {
        Window window = dialog.getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btnPos.setText(TextUtils.isEmpty(text) ? context.getString(R.string.widget_alert_default_button) : text);
        btnPos.setOnClickListener(wrap(listener));
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btnNeg.setText(TextUtils.isEmpty(text) ? context.getString(R.string.widget_cancel) : text);
        btnNeg.setOnClickListener(wrap(listener));
        return this;
    }

    /**
     * A single full-width button; a negative button set before is dropped.
     */
    public AlertDialog setOneButton(String text, final View.OnClickListener listener) {
        showNegBtn = false;
        return setPositiveButton(text, listener);
    }

    private View.OnClickListener wrap(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }

    private void setLayout() {
        txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        // Neither title nor message: show the default title so the panel is not blank.
        if (!showTitle && !showMsg) {
            txtTitle.setText(context.getString(R.string.widget_alert_default_title));
            txtTitle.setVisibility(View.VISIBLE);
        }

        if (!showPosBtn && !showNegBtn) {
            btnPos.setText(context.getString(R.string.widget_alert_default_button));
            btnPos.setOnClickListener(wrap(null));
            btnPos.setVisibility(View.VISIBLE);
            btnNeg.setVisibility(View.GONE);
            imgLine.setVisibility(View.GONE);
        } else {
            btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
            btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
            imgLine.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        }
    }

    public void show() {
        setLayout();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
