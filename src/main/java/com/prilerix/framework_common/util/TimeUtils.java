package com.prilerix.framework_common.util;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Small date helpers for coupons and ECG records.
 */
public class TimeUtils {

    /**
     * A backend date text as yyyy-MM-dd, or yyyy-MM-dd HH:mm with withTime; the text itself when it
     * does not parse.
     */
    public static String formatDate(String source, boolean withTime) {
        try {
            return DateFormatUtil.format(DateFormatUtil.parse(source), withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
        } catch (ParseException e) {
            return source;
        }
    }

    /** Parses text with the pattern (yyyy-MM-dd when empty); null when it does not parse. */
    public static Date parse(String source, String pattern) {
        return DateUtils.parseDate(source, pattern);
    }

    /** The date the given number of days after date. */
    public static Date add(int days, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
