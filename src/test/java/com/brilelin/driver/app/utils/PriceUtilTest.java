/*
 * Checks the money and mileage formatting of PriceUtil and CommonUtil, including half-up rounding,
 * padding to the asked scale, negative amounts and null input.
 */
package com.brilelin.driver.app.utils;

import org.junit.Test;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;

/** Money and mileage texts: amounts with two decimals, mileage and formatMoney with the scale asked, half-up rounding. */
public class PriceUtilTest {

    @Test
    public void amountsRoundHalfUpToTwoDecimals() {
        assertEquals("12.50", PriceUtil.getPrecent(12.5));
        assertEquals("72.00", PriceUtil.getPrecent(72));
        // The double 2.345 is stored slightly below 2.345, so 2.35 can only come from rounding its
        // shortest decimal text rather than its exact binary value; -1.005 works the same way, and
        // half-up rounds it away from zero.
        assertEquals("2.35", PriceUtil.getPrecent(2.345));
        assertEquals("0.01", PriceUtil.getPrecent(0.005));
        assertEquals("0.00", PriceUtil.getPrecent(0.004));
        assertEquals("-1.01", PriceUtil.getPrecent(-1.005));
    }

    @Test
    public void mileageAndMoneyKeepTheScaleAsked() {
        // Mileage keeps one decimal, and 3.25 rounds up to 3.3.
        assertEquals("3.3", PriceUtil.getTencentInteger(new BigDecimal("3.26")));
        assertEquals("3.3", PriceUtil.getTencentInteger(new BigDecimal("3.25")));
        assertEquals("3.2", PriceUtil.getTencentInteger(new BigDecimal("3.24")));
        // Null gives a zero text at one decimal instead of an exception.
        assertEquals("0.0", PriceUtil.getTencentInteger(null));
        assertEquals("150.5", CommonUtil.formatMoney(new BigDecimal("150.5"), 1));
        // A whole amount is padded to the scale asked, and 0.05 rounds half-up to 0.1.
        assertEquals("5.0", CommonUtil.formatMoney(new BigDecimal("5"), 1));
        assertEquals("0.1", CommonUtil.formatMoney(new BigDecimal("0.05"), 1));
        assertEquals("0.0", CommonUtil.formatMoney(null, 1));
    }
}
