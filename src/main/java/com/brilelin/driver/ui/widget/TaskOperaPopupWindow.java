/*
 * Full-screen popup offering trip actions. The action codes passed to the constructor decide which
 * of three option rows become visible. Tapping a visible row calls the matching TaskOperaCallback
 * method and then closes the popup. Tapping the cancel text or the surrounding layout closes it
 * without any callback. If the code list is null, init never runs, so no content or listeners are
 * set.
 */
package com.brilelin.driver.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelin.driver.R;

import java.util.List;

public class TaskOperaPopupWindow extends PopupWindow implements View.OnClickListener {
    private List<Integer> data;
    private Context context;
    private TaskOperaCallback callback;


    private LinearLayout ll_passager_on_broad;
    private LinearLayout ll_avoid_guest_seat;
    private LinearLayout ll_cancle_the_trip;
    private TextView tv_cancle;
    //乘客上车
    public static final int PASSENGER_ON_BOARD = 0;
    //避让乘客
    public static final int AVOID_GUEST_SEAT = 1;
    //取消行程
    public static final int CANCLE_THE_TRIP = 2;
    //取消
    public static final int CANCLE = 3;

    public TaskOperaPopupWindow(Context context, List<Integer> data, TaskOperaCallback callback) {
        super(context);
        this.data = data;
        this.context = context;
        this.callback = callback;
        if (this.data != null) {
            init();
        }

    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_task_opera, null);
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        // A non-null background is paired with outside-touchable so that touches outside the
        // content can close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        tv_cancle = view.findViewById(R.id.tv_cancle);
        ll_passager_on_broad = view.findViewById(R.id.ll_passager_on_broad);
        ll_avoid_guest_seat = view.findViewById(R.id.ll_avoid_guest_seat);
        ll_cancle_the_trip = view.findViewById(R.id.ll_cancle_the_trip);
        RelativeLayout rlLayout = view.findViewById(R.id.rl_layout);
        // Codes other than 0, 1 and 2 are ignored, and repeated codes only set the same row
        // visible again. Rows whose code is absent keep the visibility given in the layout.
        for (int i : data) {
            if (i == PASSENGER_ON_BOARD) {
                ll_passager_on_broad.setVisibility(View.VISIBLE);
            }
            if (i == AVOID_GUEST_SEAT) {
                ll_avoid_guest_seat.setVisibility(View.VISIBLE);
            }
            if (i == CANCLE_THE_TRIP) {
                ll_cancle_the_trip.setVisibility(View.VISIBLE);
            }
        }
        tv_cancle.setOnClickListener(this);
        ll_passager_on_broad.setOnClickListener(this);
        ll_avoid_guest_seat.setOnClickListener(this);
        ll_cancle_the_trip.setOnClickListener(this);
        // The root layout gets the same listener, so a tap on the area around the rows dismisses
        // the popup.
        rlLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
            case R.id.rl_layout:
                dismiss();
                break;
            case R.id.ll_passager_on_broad:
                // With a null callback the option rows do nothing and the popup stays open.
                if (callback != null) {
                    callback.passagerOnBroad();
                    dismiss();
                }
                break;
            case R.id.ll_avoid_guest_seat:
                if (callback != null) {
                    callback.avoidGuestSeat();
                    dismiss();
                }
                break;
            case R.id.ll_cancle_the_trip:
                if (callback != null) {
                    callback.cancleTheTrip();
                    dismiss();
                }
                break;
            default:
                break;
        }

    }

    public interface TaskOperaCallback {
        void passagerOnBroad();

        void avoidGuestSeat();

        void cancleTheTrip();
    }

}
