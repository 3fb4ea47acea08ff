/*
 * Date helpers built around one shared "yyyy-MM-dd HH:mm:ss" formatter. formatTime and formatDate
 * render dates to text, parseDateTime reads that text back, and normalizeDate chains the two to
 * drop sub-second precision. parseDate takes a caller-supplied pattern, and isInHours checks the
 * current hour in the GMT+08:00 zone.
 */
package com.prilerix.framework_model.patient.message;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * @描述 日期帮助类。
 */
public class DateUtils {

    // 日期格式化。
    private static DateFormat formatter = null;

    static {
        formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 日期转换
     */
    public static String formatTime(long date) {
        return formatter.format(date);
    }

    /**
     * 截去毫秒的时间
     */
    public static Date normalizeDate(long date) {
        Date d = null;
        try {
            // Round-tripping through the second-level pattern discards milliseconds, so
            // 12:00:00.750 becomes 12:00:00.000; d stays null if the step fails.
            d = parseDateTime(formatDate(new Date(date)));
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return d;
    }

    /**
     * 日期转换
     */
    public static String formatDate(Date date) {
        return formatter.format(date);
    }

    /**
     * 时间转换
     */
    public static Date parseDateTime(String s) {
        Date date = null;
        try {
            // Text that does not match the pattern yields null instead of an exception.
            date = formatter.parse(s);

        } catch ( ParseException e ) {
            ThrowableExtension.printStackTrace(e);
        }
        return date;
    }

    /**
     * 转换时间
     */
    public static Date parseDate(String s, String format) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat(format);
        return f.parse(s);
    }


    public static boolean isInHours(int startHour, int endHour) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // The range is half-open, so isInHours(8, 21) is true from 08:00 through 20:59 and false
        // at 21:00; a pair that wraps midnight, such as (21, 8), is never true.
        return hour >= startHour && hour < endHour;
    }
}
