/*
 * Formats a double with at most two decimal places and no grouping, so 3.14159 becomes "3.14" and
 * 2.0 becomes "2".
 */
package com.prilerix.framework_model.patient.message;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    public static String formatNumber(double number) {
        DecimalFormat formater = new DecimalFormat("########.##");
        return formater.format(number);
    }
}
