/*
 * Builds a cancelable dialog with one start-listening button. Callers chain builder(), then
 * setClick(listener), then show(). builder must run first, because the other two use the dialog
 * and button it creates.
 */
package com.brilelin.driver.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brilelin.driver.R;

/**
 * 点击切换的
 */
public class GetDriverStateDialog {

    private Dialog dialog;

    private Context context;
    private TextView tvStartListener;

    public GetDriverStateDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a new layout and replaces the held dialog.
     */
    public GetDriverStateDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_driver_listener_order, null);
        tvStartListener = (TextView) view.findViewById(R.id.tv_start_listener);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Unlike the order dialog, the user can cancel this one, and the click listener then never
        // runs.
        dialog.setCancelable(true);
        dialog.setContentView(view);
        return this;
    }

    /**
     * 设置按钮事件
     */

    public GetDriverStateDialog setClick(final View.OnClickListener listener) {
        // The caller's action runs before the dialog closes.
        tvStartListener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

}
