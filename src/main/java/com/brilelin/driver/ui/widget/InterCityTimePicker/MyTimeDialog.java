package com.brilelin.driver.ui.widget.InterCityTimePicker;

/**
 * Holds the callback through which the inter-city time pickers (TimeNewDialog) hand the picked
 * time to their screen. The picker itself is TimeNewDialog.
 */
public class MyTimeDialog {

    private MyTimeDialog() {
    }

    public interface ItemCallBack {
        /**
         * @param time the picked time in epoch millis; 0 when "现在" (now) was picked
         */
        void setTime(long time);
    }
}
