/*
 * Builds a non-cancelable dialog that shows a reserved order's pickup time, service type,
 * addresses and estimated price. Callers chain builder(entity), then setClick(listener), then
 * show(). builder creates the Dialog and the confirm view that the later two calls use, so it must
 * run first.
 */
package com.brilelin.driver.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DateTimeUtils;
import com.brilelin.driver.model.entity.SystemReassignOrderEntity;

/**
 * 预约单弹出框
 */

public class AppointOrderDialog {

    private Dialog dialog;
    private TextView tvConfirm;
    private Context context;

    public AppointOrderDialog(Context context) {
        this.context = context;
    }

    /**
     * Inflates a new layout and creates a new Dialog on each call, replacing any earlier one held
     * by this object.
     */
    public AppointOrderDialog builder(SystemReassignOrderEntity dataData) {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_dialog_system__assign, null);

        TextView tvRecordStartTime = (TextView) view
                .findViewById(R.id.tv_record_start_time);
        TextView tvServiceType = (TextView) view.findViewById(R.id.tv_service_type);
        TextView tvStartAddress = (TextView) view.findViewById(R.id.tv_start_address);
        TextView tvEndAddress = (TextView) view.findViewById(R.id.tv_end_address);
        TextView tvOrderPrice = (TextView) view.findViewById(R.id.tv_order_price);
        RelativeLayout rlPrice = (RelativeLayout) view.findViewById(R.id.rl_price);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        // If the pickup time cannot be formatted, the exception is only logged and the time view
        // keeps its layout default.
        try {
            // 出发时间
            tvRecordStartTime.setText(DateTimeUtils.getInstance().getSpecialDayTime(dataData.getPickupTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type 2 shows the special-car label; any other type shows the carpool label followed by
        // the passenger count, e.g. the label, "3", then the people label.
        if (dataData.getServiceType() == 2) {
            tvServiceType.setText(context.getString(R.string.car_special));
        } else {
            tvServiceType.setText(context.getString(R.string.car_sharing) + dataData.getPeopleNum() + context.getString(R.string.people));
        }
        // 起点
        tvStartAddress.setText(dataData.getPickupAddress());
        // 目的地
        tvEndAddress.setText(dataData.getDestAddress());
        //预估价格
        if (Double.valueOf(dataData.getPrice()) == 0) {
            rlPrice.setVisibility(View.GONE);
        } else {
            rlPrice.setVisibility(View.VISIBLE);
            tvOrderPrice.setText(dataData.getPrice() + "");
        }
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Back and outside taps cannot close it, so the confirm button is the only way out.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        return this;
    }

    /**
     * 设置按钮事件
     */


    public AppointOrderDialog setClick(final View.OnClickListener listener) {
        // The caller's listener runs first and the dialog is dismissed afterwards.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 显示弹出框
     */

    public void show() {
        dialog.show();

    }

}
