/*
 * Formats doubles for display.
 */
package com.prilerix.framework_common.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatUtils {

    /**
     * 处理double类型的格式化
     */
    public static String formatDecimal(double s){
        // At most two decimals, with trailing zeros dropped: 2.50 gives "2.5", and 3.0 gives "3".
        DecimalFormat fnum = new DecimalFormat("########.##");
        return fnum.format(s);
    }

  /**
   * 处理double类型的格式化，格式化显示2位小数点
   */
  public static String formatTwoDecimalPlaces(double s) {
    // Always exactly two decimals, rounded half-up: 3 gives "3.00".
    return new BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
  }
}
