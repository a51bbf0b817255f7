package com.brilelin.driver.ui.widget;

import android.content.res.Resources;

/**
 * 控件尺寸工具
 */
public class Utils {

    private Utils() {
    }

    /**
     * dp to pixels with the screen density, rounded to the nearest pixel: 170dp on a density-3
     * screen gives 510.
     */
    public static int dp2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
