/*
 * Shows a non-cancelable dialog for a real-time order offer, with a per-second countdown that ends
 * in automatic dismissal. The constructor works out the seconds left and starts a Timer whose task
 * runs on a background thread. Each tick posts a message to the handler, which either refreshes
 * the countdown label (what 1) or, at timeout (what 0), dismisses the dialog, stops the timer and
 * calls Listener.kill(). builder() creates the views and the Dialog, so it must run before
 * setClick, show, dismiss or isShow.
 */
package com.brilelin.driver.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.PriceUtil;
import com.brilelin.driver.model.entity.RealTimeResponse;
import com.brilelin.driver.ui.mainpage.dialog.DialogActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ImmediateOrderDialog {
    private Context context;
    private Dialog dialog;
    private ImageView ivClose;
    private TextView tvCountDown;
    private TextView tvConfirm;
    private Timer timer;
    private TimerTask task;

    /**
     * Seconds left on the offer, decremented only by the timer task and read by the handler and by
     * builder().
     */
    private int time;
    private RealTimeResponse dataData;
    private Listener listener;

    public ImmediateOrderDialog(Context context, RealTimeResponse dataData) {
        this.dataData = dataData;
        this.context = context;
        timer = new Timer();
        // A current time of 0 is treated as "no server timestamp", so the full number of seconds
        // is used.
        if (dataData.getCurrentTime() == 0) {
            time = dataData.getSecond();
        } else {
            // subtract the seconds already elapsed since the server time
            time = dataData.getSecond() - (int) ((System.currentTimeMillis()
                    - dataData.getCurrentTime()) / 1000);
            // If the offer has already expired, the timeout message is posted at once and no task
            // is scheduled; the handler's null check on dialog covers the case where builder() has
            // not run yet.
            if (time <= 0) {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
                return;
            }
        }
        task = new TimerTask() {
            @Override
            public void run() {
                // Once time reaches 0, this branch posts a timeout message every second until
                // clearTimer cancels the task. With time = 3, the ticks show 2, 1 and 0, and the
                // next tick times out.
                if (time == 0) {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                } else {
                    time--;
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        };
        // A delay of 0 runs the first tick at once, so the label drops by one almost immediately;
        // after that the task repeats every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tvCountDown.setText(time + "s");
            } else if (msg.what == 0) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The timer is stopped after the timeout is handled, so the repeated what-0
                // messages from the task stop coming.
                clearTimer();
                if (listener != null) {
                    listener.kill();
                }
            }
        }
    };

    public ImmediateOrderDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_immediate_order,
                null);

        tvCountDown = (TextView) view.findViewById(R.id.tv_count_down);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView tvStartAddress = (TextView) view.findViewById(R.id.tv_start_address);
        TextView tvEndAddress = (TextView) view.findViewById(R.id.tv_end_address);
        TextView tvOrderPrice = (TextView) view.findViewById(R.id.tv_order_price);
        TextView tvLocMile = (TextView) view.findViewById(R.id.tv_loc_mile);
        TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);
        tvConfirm = (TextView) view.findViewById(R.id.tv_order);

        tvStartAddress.setText(dataData.getPickup_address());
        tvEndAddress.setText(dataData.getDest_address());
        // A zero price hides both the amount and its unit, and a non-zero price shows the value
        // formatted by PriceUtil.
        if (Double.valueOf(dataData.getPrice()) == 0) {
            tvUnit.setVisibility(View.GONE);
            tvOrderPrice.setVisibility(View.GONE);
        } else {
            tvUnit.setVisibility(View.VISIBLE);
            tvOrderPrice.setVisibility(View.VISIBLE);
            tvOrderPrice.setText("" + PriceUtil.getPrecent(dataData.getPrice()));
        }
        // The distance is divided by 1000.0 before formatting, so 2500 becomes 2.5 and is shown
        // with a km suffix.
        tvLocMile.setText("据您" + PriceUtil.getPrecent(dataData.getDistance() / 1000.0) + "km");
        tvCountDown.setText(time + "s");
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // With the dialog non-cancelable, the back key does not close it; it closes only through
        // the click listener or the countdown timeout.
        dialog.setCancelable(false);
        dialog.setContentView(view);

        return this;
    }

    /**
     * One listener serves both the close icon and the confirm button, so the caller tells them
     * apart by view id. It requires builder() to have run.
     */
    public ImmediateOrderDialog setClick(View.OnClickListener listener) {
        ivClose.setOnClickListener(listener);
        tvConfirm.setOnClickListener(listener);
        return this;
    }

    public void show() {
        // The context is cast to DialogActivity, so this class only works with that activity.
        // Nothing is shown if the activity is finishing or the dialog is already up.
        if (!((DialogActivity) context).isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void setOnListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Safe to call more than once: the fields are nulled, so later calls do nothing.
     */
    public void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * kill() is called only from the timeout path, after the dialog is dismissed and the timer is
     * cleared.
     */
    public interface Listener {
        void kill();
    }
}
