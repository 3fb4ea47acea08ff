/*
 * Converts between epoch milliseconds, Date objects and formatted strings. The overloads without a
 * pattern share one "yyyy-MM-dd HH:mm:ss" formatter, and the overloads with a pattern build a new
 * SimpleDateFormat on each call. The long-to-Date paths format the value and then parse it back,
 * so their results are cut to the precision of the pattern.
 */
package com.hyphenate.easeui.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {


    public final static String DATETIME_DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Created once in the static block and reused by every overload that takes no pattern. It uses
     * the device's default locale and time zone.
     */
    private static DateFormat dateTimeFormat = null;

    static {
        dateTimeFormat = new SimpleDateFormat(DATETIME_DEFAULT_FORMAT);
    }

    public static String longToString(long lDate) {
        return dateTimeFormat.format(lDate);
    }

    /**
     * Goes through longToDate, which formats and re-parses with the same pattern before this final
     * format.
     */
    public static String longToString(long lDate, String format) throws ParseException {
        return dateToString(longToDate(lDate, format), format);
    }

    public static Date longToDate(long longDate) throws ParseException {
        // Formatting to whole seconds and parsing back drops the milliseconds: a time ending in
        // .750 s comes back ending in .000 s.
        return stringToDate(dateToString(new Date(longDate)));
    }

    public static Date longToDate(long longDate, String format) throws ParseException {
        return stringToDate(dateToString(new Date(longDate), format), format);
    }

    public static String dateToString(Date date) {
        return dateTimeFormat.format(date);
    }

    public static String dateToString(Date date, String format) {
        DateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * Returns null instead of throwing when strDate does not match the default pattern; the stack
     * trace is only printed.
     */
    public static Date stringToDate(String strDate) {
        Date date = null;
        try {
            date = dateTimeFormat.parse(strDate);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return date;
    }

    public static Date stringToDate(String strDate, String format) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.parse(strDate);
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    public static long stringToLong(String strDate) throws ParseException {
        Date date = stringToDate(strDate);
        // A null Date maps to 0. The one-argument stringToDate returns null when parsing fails.
        return date == null ? 0 : dateToLong(date);
    }

    public static long stringToLong(String strDate, String format) throws ParseException {
        Date date = stringToDate(strDate,format);
        return date == null ? 0 : dateToLong(date);
    }
}
