/*
 * Full-screen popup with three clickable areas: the customer row, the cancel row and the
 * surrounding pop layout. A click on any of them is passed to a single item-click listener, and
 * the popup then closes. The popup can also run a MyCountDownTimer, whose ticks are only logged
 * and which cancels itself on timeout.
 */
package com.brilelin.driver.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.CommonUtil;
import com.brilelin.driver.app.utils.countdown.MyCountDownTimer;
import com.brilelin.driver.model.entity.response.Trips;

import timber.log.Timber;

public class MoreActionPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private OnListPopupWindowItemClickListener mListener;
    LinearLayout llCustomer;
    LinearLayout llCancel;
    LinearLayout llPop;
    private Trips trips;
    private MyCountDownTimer myCountDownTimer;

    /**
     * The callback passed to every timer this class creates: setTimes logs the first two parts of
     * the time, and timeOut cancels whichever timer is current.
     */
    public MyCountDownTimer.MyTimeDown mMyTimeDown = new MyCountDownTimer.MyTimeDown() {

        @Override
        public void setTimes(String[] times) {
            Timber.tag("setTimes").w(times[0] + ":" + times[1]);

        }

        @Override
        public void timeOut() {
            myCountDownTimer.cancel();
        }
    };

    public MoreActionPopupWindow(Context context, Trips trips) {
        super();

        mContext = context;
        this.trips = trips;

        View view = LayoutInflater.from(context).inflate(R.layout.pop_action_more, null, false);
        llCustomer = (LinearLayout) view.findViewById(R.id.ll_customer);
        llCancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        llPop = (LinearLayout) view.findViewById(R.id.ll_pop);

        llCustomer.setOnClickListener(this);
        llCancel.setOnClickListener(this);
        llPop.setOnClickListener(this);

        setContentView(view);
        // The popup is sized to the whole screen, and clipping is turned off so it can cover the
        // full display.
        setHeight(CommonUtil.getScreenHeight(context));
        setWidth(CommonUtil.getScreenWidth(context));
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so that, together with focusable and outside-touchable,
        // touches outside the popup and the back key can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.popwin_anim_select_style);
        setClippingEnabled(false);

    }

    /**
     * Acts as a toggle: a call while the popup is visible dismisses it instead of showing it, and
     * it is shown centred on the anchor's window.
     */
    public void showPopupWindow(View anchor) {
        if (!isShowing()) {

            showAtLocation(anchor, Gravity.CENTER, 0, 0);

        } else {
            dismiss();
        }
    }

    public void setOnItemClickListener(OnListPopupWindowItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {

        // The popup closes only when a listener is set; without one, clicks on any of the three
        // areas are ignored and it stays open.
        if (mListener != null) {
            mListener.setOnListPopupWindowItemClick(v);
            dismiss();
        }
    }

    /**
     * Any running timer is cancelled before it is replaced, so only one countdown is active at a
     * time.
     */
    public void countDownTimerStart(long millisInFuture, long countDownInterval) {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        myCountDownTimer = new MyCountDownTimer(millisInFuture, countDownInterval, mMyTimeDown);

        myCountDownTimer.start();
    }

    public interface OnListPopupWindowItemClickListener {
        void setOnListPopupWindowItemClick(View v);
    }
}
