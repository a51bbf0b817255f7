/* Stand-in for AutoLayout (not served by any registry): size scaling against a design size is a device effect,
   so sizes pass through unchanged. */
package com.zhy.autolayout.utils;

public class AutoUtils {

    private AutoUtils() {
    }

    /** The design-size value scaled to the screen; here the value itself. */
    public static int getPercentHeightSizeBigger(int val) {
        return val;
    }
}
