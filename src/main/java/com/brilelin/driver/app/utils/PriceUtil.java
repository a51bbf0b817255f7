/*
 * Formats numbers as plain decimal strings with half-up rounding: two places for money and one for
 * distances.
 */
package com.brilelin.driver.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额 / 里程格式化
 */
public class PriceUtil {

    /**
     * 金额保留两位小数（四舍五入），如 12.5 -> "12.50"
     */
    public static String getPrecent(double price) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 becomes "2.68" and not the
        // "2.67" that the raw binary value would round to.
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留一位小数（四舍五入），如 3.26 -> "3.3"；null 按 0
     */
    public static String getTencentInteger(BigDecimal value) {
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        return value.setScale(1, RoundingMode.HALF_UP).toPlainString();
    }
}
