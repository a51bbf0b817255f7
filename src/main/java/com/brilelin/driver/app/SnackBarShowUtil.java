/*
 * Holds one static flag that the HTTP handlers read and reset, choosing whether the next failed
 * response shows a fixed payment message.
 */
package com.brilelin.driver.app;

public class SnackBarShowUtil {
    public static final int PAY_SHOW = 1;//需要显示
    public static final int PAY_HIDE = 2;//需要隐藏
    public static int isChangeWay;

    public static int isIsShow() {
        return isChangeWay;
    }

    public static void setIsShow(int isShow) {
        isChangeWay = isShow;
    }
}
