/*
 * Null-tolerant string helpers. Both trim before judging, so surrounding whitespace is ignored.
 */
package com.brilelin.driver.app.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或全为空白时为 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 取末四位（如手机尾号），不足四位时原样返回，null 返回 ""
     */
    public static String getLastFour(String str) {
        if (str == null) {
            return "";
        }
        str = str.trim();
        // Example: " abcdefg " trims to 7 characters and yields "defg", while "abc" is returned as
        // it is.
        return str.length() <= 4 ? str : str.substring(str.length() - 4);
    }
}
