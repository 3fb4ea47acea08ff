package com.hyphenate.easeui.utils;

import java.text.DecimalFormat;

/**
 * Number formatting for chat cards and prices.
 */
public class FormatUtils {

    /**
     * At most two decimals, trailing zeros dropped: 21.456 gives "21.46", 20.0 gives "20".
     */
    public static String Double2String(double value) {
        DecimalFormat format = new DecimalFormat("0.##");
        return format.format(value);
    }

    /**
     * A null value gives an empty string.
     */
    public static String Double2String(Double value) {
        if (value == null) {
            return "";
        }
        return Double2String(value.doubleValue());
    }
}
