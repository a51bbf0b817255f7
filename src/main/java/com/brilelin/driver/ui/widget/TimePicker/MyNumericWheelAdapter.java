package com.brilelin.driver.ui.widget.TimePicker;

import com.bigkoo.pickerview.adapter.WheelAdapter;

/**
 * Wheel items are the plain ints from minValue to maxValue.
 */
public class MyNumericWheelAdapter implements WheelAdapter {

    /** The default max value */
    public static final int DEFAULT_MAX_VALUE = 9;

    /** The default min value */
    private static final int DEFAULT_MIN_VALUE = 0;

    // Values
    private int minValue;
    private int maxValue;

    /**
     * Default constructor
     */
    public MyNumericWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public MyNumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Object getItem(int index) {
        // An out-of-range index yields 0, not null. With min 5, index 3 gives 8.
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        // The range is inclusive, so min 0 and max 9 give 10 items.
        return maxValue - minValue + 1;
    }

    @Override
    public int indexOf(Object object) {
        return  !object.equals("") ? (int) object - minValue : 0;
    }
}
