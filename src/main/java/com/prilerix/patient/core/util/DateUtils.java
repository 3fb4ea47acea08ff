/*
 * Date helpers built on SimpleDateFormat and threeten LocalDate. They parse a full timestamp
 * string, turn a dash-separated date into a dotted one, and count calendar days between two
 * LocalDates with their own leap-year arithmetic. Every call creates fresh formatters and keeps no
 * state.
 */
package com.prilerix.patient.core.util;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.threeten.bp.LocalDate;

/**
 * 功能:日期工具类 <br>
 */
public class DateUtils {


    /**
     * 创建日期
     * 时间类型字符串转日期类型
     * 时间格式：yyyy-MM-dd HH:mm:ss
     *
     * @param time 时间字符串
     * @return 解析失败时为null
     */
    public static Date parseDateTime(String time) {
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition overload returns null instead of throwing on failure, and it ignores
        // any text after the part it parsed.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time, pos);
    }

    /**
     * 把yyyy-MM-dd格式的日期转换为yyyy.MM.dd
     *
     * @param value 需要修改的时间
     * @return 样式时间,为空或无法解析时返回""
     */
    public static String formatDate(String value) {
        if (TextUtils.isEmpty(value)) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date time = sdf.parse(value, new ParsePosition(0));
        if (time == null) return "";
        // Reformatting through the same pattern pads one-digit months and days, so 1 and 5 become
        // 01 and 05 before the dashes are turned into dots.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        String update_time = sdf.format(time);
        return update_time.replace("-", ".");

    }

    /*
       计算相差天数 （考虑闰年）
   */
    public static int daysBetween(LocalDate smdate, LocalDate bdate) {
        // After the swap, smdate holds the later date and bdate the earlier one, so argument order
        // does not matter and the result is never negative.
        if (!smdate.isAfter(bdate)) {
            LocalDate temp;
            temp = bdate;
            bdate = smdate;
            smdate = temp;
        }
        // 先获取年分日差值
        int bd = bdate.getDayOfYear();
        int sd = smdate.getDayOfYear();
        // The count starts from the day-of-year gap, which is negative when the later date falls
        // earlier within its own year.
        int days = sd - bd;
        int year = bdate.getYear();
        int smyear = smdate.getYear();
        if (year != smyear) {// 不同年
            int i = year;
            // Adds the full length of each year from the earlier year up to, but not including,
            // the later one. Example: day 365 of a 365-day year to day 1 of the next year gives 1
            // - 365 + 365 = 1.
            while (i < smyear) {
                if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
                    days += 366;// 闰年
                } else {
                    days += 365;
                }
                i++;
            }
        }
        return days;
    }

}
