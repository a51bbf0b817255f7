/*
 * Builds a date dialog from one inflated layout and keeps the year, month and day wheels
 * consistent with each other. The constructor fills the wheels, ties year and month changes to
 * updateDays, and wires the cancel and confirm buttons before wrapping the view in a Dialog pinned
 * to the bottom of the screen. The listener field is read only when confirm is pressed, so
 * setOnTimeSelectListener may be called any time before that. getDate builds its result from the
 * current wheel values alone.
 */
package com.brilelin.driver.ui.widget.TimePicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.ui.widget.numberpicker.CustomNumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 底部日期选择器
 * <p>
 * Year, month and day wheels at the bottom of the screen, starting at today; years run from
 * YEAR_SPAN before to YEAR_SPAN after the current one. The day wheel follows the month length
 * (31, 30, 28/29). Confirm passes 00:00 of the picked day to OnTimeSelectListener.onTimeSelect and
 * closes; cancel only closes.
 */
public class MyTimePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int YEAR_SPAN = 10;

    private final Dialog dialog;
    private final Type type;
    private final TextView tvTitle;
    private final CustomNumberPicker npYear;
    private final CustomNumberPicker npMonth;
    private final CustomNumberPicker npDay;
    private OnTimeSelectListener listener;

    public MyTimePickerView(Context context, Type type) {
        this.type = type;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_time_picker_view, null);
        tvTitle = (TextView) view.findViewById(R.id.widget_picker_title);
        npYear = (CustomNumberPicker) view.findViewById(R.id.widget_picker_year);
        npMonth = (CustomNumberPicker) view.findViewById(R.id.widget_picker_month);
        npDay = (CustomNumberPicker) view.findViewById(R.id.widget_picker_day);

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        npYear.setMinValue(year - YEAR_SPAN);
        npYear.setMaxValue(year + YEAR_SPAN);
        npYear.setValue(year);
        npMonth.setMinValue(1);
        npMonth.setMaxValue(12);
        // Calendar.MONTH counts from 0, so one is added to fit the wheel's 1..12 range.
        npMonth.setValue(now.get(Calendar.MONTH) + 1);
        // Day limits must be set before the day value: a NumberPicker clamps setValue to its
        // current range, so without updateDays today's day could be cut down to the wheel's
        // default bounds.
        updateDays();
        npDay.setValue(now.get(Calendar.DAY_OF_MONTH));

        // The same listener serves both wheels, because a change of year matters too: February
        // moves between 28 and 29 days.
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        npYear.setOnValueChangedListener(monthChange);
        npMonth.setOnValueChangedListener(monthChange);

        view.findViewById(R.id.widget_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.widget_picker_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTimeSelect(getDate());
                }
                dismiss();
            }
        });

        dialog = new Dialog(context, R.style.picker_dialog_background);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Sizes the window to the full screen width in pixels, with the height fitted to the
            // content.
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Keeps the day wheel within the picked month; a day past the end moves to the last day.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so that only year, month and day-of-month decide
        // the month being measured.
        calendar.clear();
        // The month wheel is 1-based but Calendar's month is 0-based: wheel value 2 becomes index
        // 1, February, and getActualMaximum then gives 28, or 29 in a leap year.
        calendar.set(npYear.getValue(), npMonth.getValue() - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        npDay.setMinValue(1);
        npDay.setMaxValue(max);
    }

    /**
     * The picked day at 00:00 local time.
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first also zeroes the milliseconds, which set() below does not touch, so the
        // returned time falls exactly on midnight.
        calendar.clear();
        calendar.set(npYear.getValue(), npMonth.getValue() - 1, npDay.getValue(), 0, 0, 0);
        return calendar.getTime();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setCancelable(boolean cancelable) {
        // One flag governs both the back key and a touch outside the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The check means dismiss does nothing once the dialog is already closed, as after
        // confirm, which calls it unconditionally.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
