/*
 * A date picker dialog that lets the user choose either a month (year and month pickers) or a full
 * day (year, month and day pickers) between two epoch-millisecond bounds. The two picker sets
 * share one selection array, dateDefault, so switching tabs keeps the same year and month. Each
 * picker change copies the value to its twin, rebuilds the day range and then clamps the result
 * back into the bounds through verifyDate. Confirming turns the selection into a local-midnight
 * timestamp and passes it with the current mode to the listener.
 */
package com.brilelin.driver.ui.widget.numberpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.brilelin.driver.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateSelectDialog extends AlertDialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    /**
     * Mode constants: month tab, day tab, and month-only, which hides the day tab.
     */
    public static int DATE_TYPE_M = 1;
    public static int DATE_TYPE_D = 2;
    public static int DATE_TYPE_ONLY_M = 3;
    private View contentView;
    private OnSelectDateListener mOnSelectDateListener;

    private FrameLayout dateSelectQueryMonthBtn;
    private FrameLayout dateSelectQueryDayBtn;
    private TextView dateSelectQueryMonthText;
    private TextView dateSelectQueryDayText;

    private LinearLayout dateSelectQmLayout;
    private CustomNumberPicker dateSelectQmNPY;
    private CustomNumberPicker dateSelectQmNPM;

    private LinearLayout dateSelectQdLayout;
    private CustomNumberPicker dateSelectQdNPY;
    private CustomNumberPicker dateSelectQdNPM;
    private CustomNumberPicker dateSelectQdNPD;

    private TextView dateSelectCancel;
    private TextView dateSelectAgree;

    /**
     * Current selection as {year, month 1-12, day}; the pickers read and write it, and the confirm
     * button reads it.
     */
    private Integer[] dateDefault;
    /**
     * Bounds in the same {year, month, day} shape, used by verifyDate to snap an out-of-range pick
     * back to the nearest bound.
     */
    private Integer[] dateMin;
    private Integer[] dateMax;
    private long timestampMin;
    private long timestampMax;
    private int dateType;

    /**
     * When min is after max, only a toast is shown and init is skipped, so contentView stays null
     * and onCreate installs no content.
     */
    public DateSelectDialog(Context context, long timestampMin, long timestampMax, long timestampDefault) {
        super(context, R.style.customViewDialog);
        if (timestampMin > timestampMax) {
            Toast.makeText(context, "最小日期不能大于最大日期", Toast.LENGTH_SHORT).show();
        } else {
            this.timestampMin = timestampMin;
            this.timestampMax = timestampMax;
            init(context, timestampMin, timestampMax, timestampDefault, DATE_TYPE_M);
        }
    }

    public DateSelectDialog(Context context, long timestampMin, long timestampMax, long timestampDefault, int dateType) {
        super(context, R.style.customViewDialog);
        if (timestampMin > timestampMax) {
            Toast.makeText(context, "最小日期不能大于最大日期", Toast.LENGTH_SHORT).show();
        } else {
            this.timestampMin = timestampMin;
            this.timestampMax = timestampMax;
            init(context, timestampMin, timestampMax, timestampDefault, dateType);
        }
    }

    /**
     * Binds the views, clamps the default into [min, max], then sets picker ranges before their
     * values, because NumberPicker clamps any value set outside its current range.
     */
    public void init(final Context context, long timestampMin, long timestampMax, long timestampDefault, int dateType) {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_date_select, null);

        dateSelectQueryMonthBtn = (FrameLayout) contentView.findViewById(R.id.dateSelectQueryMonthBtn);
        dateSelectQueryMonthText = (TextView) contentView.findViewById(R.id.dateSelectQueryMonthText);
        dateSelectQueryDayBtn = (FrameLayout) contentView.findViewById(R.id.dateSelectQueryDayBtn);
        dateSelectQueryDayText = (TextView) contentView.findViewById(R.id.dateSelectQueryDayText);

        dateSelectQmLayout = (LinearLayout) contentView.findViewById(R.id.dateSelectQmLayout);
        dateSelectQmNPY = (CustomNumberPicker) contentView.findViewById(R.id.dateSelectQmNPY);
        dateSelectQmNPM = (CustomNumberPicker) contentView.findViewById(R.id.dateSelectQmNPM);

        dateSelectQdLayout = (LinearLayout) contentView.findViewById(R.id.dateSelectQdLayout);
        dateSelectQdNPY = (CustomNumberPicker) contentView.findViewById(R.id.dateSelectQdNPY);
        dateSelectQdNPM = (CustomNumberPicker) contentView.findViewById(R.id.dateSelectQdNPM);
        dateSelectQdNPD = (CustomNumberPicker) contentView.findViewById(R.id.dateSelectQdNPD);

        dateSelectCancel = (TextView) contentView.findViewById(R.id.dateSelectCancel);
        dateSelectAgree = (TextView) contentView.findViewById(R.id.dateSelectAgree);

        // Month-only mode hides the day tab and resizes and centres the month label so it fills
        // the header alone.
        if (dateType == DATE_TYPE_ONLY_M) {
            dateSelectQueryDayBtn.setVisibility(View.GONE);
            FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(dip2px(context, 105), dip2px(context, 34));
            layout.setMargins(0, 0, 0, 0);
            layout.gravity = Gravity.CENTER;
            dateSelectQueryMonthText.setLayoutParams(layout);
            dateSelectQueryMonthText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }

        dateSelectQueryMonthBtn.setOnClickListener(this);
        dateSelectQueryDayBtn.setOnClickListener(this);
        dateSelectCancel.setOnClickListener(this);
        dateSelectAgree.setOnClickListener(this);

        dateSelectQmNPY.setOnValueChangedListener(this);
        dateSelectQmNPM.setOnValueChangedListener(this);
        dateSelectQdNPY.setOnValueChangedListener(this);
        dateSelectQdNPM.setOnValueChangedListener(this);
        dateSelectQdNPD.setOnValueChangedListener(this);

        // Out-of-range defaults are pulled to the nearest bound before the pickers are set.
        if (timestampDefault < timestampMin) {
            timestampDefault = timestampMin;
        }

        if (timestampDefault > timestampMax) {
            timestampDefault = timestampMax;
        }

        // For example, a timestamp formatted as "2024-03-07" splits and converts to {2024, 3, 7}.
        dateDefault = sa2ia(getTimestamp2Date(timestampDefault).split("-"));
        dateMin = sa2ia(getTimestamp2Date(timestampMin).split("-"));
        dateMax = sa2ia(getTimestamp2Date(timestampMax).split("-"));

        // Only the year range follows the bounds; months always span 1-12, and verifyDate catches
        // a month outside the bounds.
        dateSelectQmNPY.setMinValue(dateMin[0]);
        dateSelectQmNPY.setMaxValue(dateMax[0]);
        dateSelectQdNPY.setMinValue(dateMin[0]);
        dateSelectQdNPY.setMaxValue(dateMax[0]);

        dateSelectQmNPM.setMinValue(1);
        dateSelectQmNPM.setMaxValue(12);
        dateSelectQdNPM.setMinValue(1);
        dateSelectQdNPM.setMaxValue(12);
        // The day range must exist before setting the day, or the default day would be clamped
        // against the picker's initial maximum.
        loadDay(dateSelectQdNPD, dateDefault[0], dateDefault[1]);

        dateSelectQmNPY.setValue(dateDefault[0]);
        dateSelectQdNPY.setValue(dateDefault[0]);
        dateSelectQmNPM.setValue(dateDefault[1]);
        dateSelectQdNPM.setValue(dateDefault[1]);
        dateSelectQdNPD.setValue(dateDefault[2]);

        // dateType is stored before changeState, which reads it to choose the visible layout.
        this.dateType = dateType;
        changeState();

        setNumberPickerDividerColor(dateSelectQmNPY);
        setNumberPickerDividerColor(dateSelectQmNPM);
        setNumberPickerDividerColor(dateSelectQdNPY);
        setNumberPickerDividerColor(dateSelectQdNPM);
        setNumberPickerDividerColor(dateSelectQdNPD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set here because it is prepared in init, which the constructor skips
        // for bad bounds.
        if (contentView != null) {
            setContentView(contentView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dateSelectQueryMonthBtn:
                // In month-only mode the month tab is the only one, so tapping it changes nothing.
                if (dateType != DATE_TYPE_ONLY_M) {
                    dateType = DATE_TYPE_M;
                    changeState();
                }
                break;

            case R.id.dateSelectQueryDayBtn:
                dateType = DATE_TYPE_D;
                changeState();
                break;

            case R.id.dateSelectCancel:
                dismiss();
                break;

            case R.id.dateSelectAgree:
                // Without a listener the confirm button neither reports nor dismisses.
                if (mOnSelectDateListener != null) {
                    Calendar calendar = Calendar.getInstance();
                    // Calendar months are 0-based, hence the -1. DATE_TYPE_M and DATE_TYPE_ONLY_M
                    // pin the day to 1. The result is 00:00:00 local time.
                    calendar.set(dateDefault[0], dateDefault[1] - 1, dateType != DATE_TYPE_M && dateType != DATE_TYPE_ONLY_M ? dateDefault[2] : 1, 0, 0, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    long selectDate = calendar.getTimeInMillis();
                    mOnSelectDateListener.onSelectDate(selectDate, dateType);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (picker.getId()) {
            case R.id.dateSelectQmNPY:
            case R.id.dateSelectQdNPY:
                // Changing the year can change February's length, so the day range is rebuilt and
                // the possibly clamped day is read back; for example 2024-02-29 becomes
                // 2023-02-28.
                dateDefault[0] = newVal;
                dateSelectQmNPY.setValue(newVal);
                dateSelectQdNPY.setValue(newVal);
                loadDay(dateSelectQdNPD, dateDefault[0], dateDefault[1]);
                dateDefault[2] = dateSelectQdNPD.getValue();
                break;

            case R.id.dateSelectQmNPM:
            case R.id.dateSelectQdNPM:
                // Same as for the year: going from March 31 to April shrinks the day maximum to
                // 30, and the picker clamps the day to 30.
                dateDefault[1] = newVal;
                dateSelectQmNPM.setValue(newVal);
                dateSelectQdNPM.setValue(newVal);
                loadDay(dateSelectQdNPD, dateDefault[0], dateDefault[1]);
                dateDefault[2] = dateSelectQdNPD.getValue();
                break;

            case R.id.dateSelectQdNPD:
                dateDefault[2] = newVal;
                break;
        }
        // Runs after every change, so the shared selection never rests outside the bounds.
        verifyDate();
    }

    /**
     * Shows one picker layout and highlights its tab label, while the other label gets no
     * background and grey text.
     */
    private void changeState() {
        if (dateType == DATE_TYPE_M || dateType == DATE_TYPE_ONLY_M) {
            dateSelectQmLayout.setVisibility(View.VISIBLE);
            dateSelectQdLayout.setVisibility(View.GONE);
            dateSelectQueryMonthText.setBackgroundResource(R.drawable.view_background_01);
            dateSelectQueryMonthText.setTextColor(Color.parseColor("#FFFFFF"));
            dateSelectQueryDayText.setBackground(null);
            dateSelectQueryDayText.setTextColor(Color.parseColor("#666666"));
        } else {
            dateSelectQmLayout.setVisibility(View.GONE);
            dateSelectQdLayout.setVisibility(View.VISIBLE);
            dateSelectQueryMonthText.setBackground(null);
            dateSelectQueryMonthText.setTextColor(Color.parseColor("#666666"));
            dateSelectQueryDayText.setBackgroundResource(R.drawable.view_background_01);
            dateSelectQueryDayText.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Reaches NumberPicker's divider drawable by reflection; if the field is absent or cannot be
     * set, the exception is ignored and the default divider stays.
     */
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        Field[] numberPickerFields = NumberPicker.class.getDeclaredFields();
        for (Field field : numberPickerFields) {
            if (TextUtils.equals(field.getName(), "mSelectionDivider")) {
                try {
                    field.setAccessible(true);
                    field.set(numberPicker, new ColorDrawable(Color.parseColor("#EDEDED")));
                } catch (Exception e) {
                }
                break;
            }
        }
    }

    /**
     * Formats in the default time zone, so the parsed parts match the Calendar fields used
     * elsewhere.
     */
    private String getTimestamp2Date(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(timestamp);
    }

    /**
     * Integer.valueOf accepts leading zeros, so "03" becomes 3.
     */
    private Integer[] sa2ia(String[] stringArray) {
        Integer[] integerArray = new Integer[stringArray.length];
        for (int i = 0; i < stringArray.length; i++) {
            integerArray[i] = Integer.valueOf(stringArray[i]);
        }
        return integerArray;
    }

    private void loadDay(CustomNumberPicker customNumberPicker, int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // month is 1-based here, so day 0 of the following month is the last day of this one
        calendar.set(year, month, 0);
        // For example year 2024, month 2 sets Calendar month 2 (March) day 0, which rolls back to
        // February 29, giving 29.
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        customNumberPicker.setMinValue(1);
        customNumberPicker.setMaxValue(dayOfMonth);
    }

    /**
     * Compares the selection's local midnight with the raw bounds and, if it falls outside, copies
     * the nearer bound into the selection and every picker.
     */
    private void verifyDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(dateDefault[0], dateDefault[1] - 1, dateDefault[2], 0, 0, 0);
        long selectDate = calendar.getTimeInMillis();

        boolean isReset = false;

        // For example with min 2023-05-10, picking 2023-03 gives a date before min, so the
        // selection resets to 2023-05-10.
        if (selectDate < timestampMin) {
            isReset = true;
            dateDefault[0] = dateMin[0];
            dateDefault[1] = dateMin[1];
            dateDefault[2] = dateMin[2];
        }

        if (selectDate > timestampMax) {
            isReset = true;
            dateDefault[0] = dateMax[0];
            dateDefault[1] = dateMax[1];
            dateDefault[2] = dateMax[2];
        }

        if (isReset) {
            dateSelectQmNPY.setValue(dateDefault[0]);
            dateSelectQdNPY.setValue(dateDefault[0]);
            dateSelectQmNPM.setValue(dateDefault[1]);
            dateSelectQdNPM.setValue(dateDefault[1]);

            // The day range is rebuilt for the restored month before its day is set, so the
            // bound's day is not clamped.
            loadDay(dateSelectQdNPD, dateDefault[0], dateDefault[1]);
            dateSelectQdNPD.setValue(dateDefault[2]);
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public DateSelectDialog setOnSelectDateListener(OnSelectDateListener onSelectDateListener) {
        this.mOnSelectDateListener = onSelectDateListener;
        return this;
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example 15 sp at scale 2.0
        // gives 30.5, which becomes 30.
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example 105 dp at density 1.5 gives 157.5 + 0.5 = 158.0, which becomes 158 px.
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * Receives the chosen local-midnight timestamp and the mode the dialog was in when confirmed.
     */
    public interface OnSelectDateListener {
        void onSelectDate(long selectDate, int dateType);
    }
}
