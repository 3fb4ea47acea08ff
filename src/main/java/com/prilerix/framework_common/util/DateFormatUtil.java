package com.prilerix.framework_common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting of the date texts the backend sends (yyyy-MM-dd HH:mm:ss, or ISO form with a 'T',
 * fractions of a second and a zone) for labels. In the three-argument methods the second argument
 * is the pattern to produce and the third the pattern of the source text.
 */
public class DateFormatUtil {

    private static final String[] SOURCE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"
    };

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Rewrites source text of the source pattern in the target pattern. */
    public static String format(String source, String targetPattern, String sourcePattern) throws ParseException {
        Date date = new SimpleDateFormat(sourcePattern, Locale.getDefault()).parse(source);
        return format(date, targetPattern);
    }

    public static String convertFormat(String source, String targetPattern, String sourcePattern) throws ParseException {
        return format(source, targetPattern, sourcePattern);
    }

    public static String reformat(String source, String targetPattern, String sourcePattern) throws ParseException {
        return format(source, targetPattern, sourcePattern);
    }

    public static String formatDate(String source, String targetPattern, String sourcePattern) throws ParseException {
        return format(source, targetPattern, sourcePattern);
    }

    /** Rewrites a backend date text (any of the usual forms) in the target pattern. */
    public static String formatDate(String source, String targetPattern) throws ParseException {
        return format(parse(source), targetPattern);
    }

    /**
     * Reads a backend date text: yyyy-MM-dd HH:mm:ss and its shorter forms, also written with a 'T'
     * before the time and with fractions of a second or a zone after it (both ignored).
     */
    public static Date parse(String source) throws ParseException {
        if (source == null) {
            throw new ParseException("no date", 0);
        }
        String text = source.trim().replace('T', ' ');
        int dot = text.indexOf('.');
        if (dot > 0) {
            text = text.substring(0, dot);
        }
        if (text.length() > 19) {
            text = text.substring(0, 19);
        }
        for (String pattern : SOURCE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            java.text.ParsePosition position = new java.text.ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        throw new ParseException("unparseable date: " + source, 0);
    }

    /** Milliseconds of a backend date text. */
    public static long toTimestamp(String source) throws ParseException {
        return parse(source).getTime();
    }

    /**
     * Milliseconds of text in the pattern. A time-only pattern (HH:mm:ss) gives the offset from
     * 1970-01-01 in the default zone, so such values compare by time of day.
     */
    public static long parseToMillis(String source, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(source).getTime();
    }

    /**
     * Short label for a backend date text: 今天 HH:mm, 昨天 HH:mm, MM-dd HH:mm in the current year,
     * yyyy-MM-dd HH:mm before; the text itself when it does not parse.
     */
    public static String formatTime(String source) {
        Date date;
        try {
            date = parse(source);
        } catch (ParseException e) {
            return source;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        String time = format(date, "HH:mm");
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return "今天 " + time;
            }
            if (days == 1) {
                return "昨天 " + time;
            }
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /** Greeting for the current time of day, shown after the user's name. */
    public static String getTitleSuffix() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 6) {
            return "凌晨好";
        } else if (hour < 9) {
            return "早上好";
        } else if (hour < 12) {
            return "上午好";
        } else if (hour < 14) {
            return "中午好";
        } else if (hour < 18) {
            return "下午好";
        }
        return "晚上好";
    }

    /** True when the current hour of day is at least startHour and before endHour. */
    public static boolean isInRange(int startHour, int endHour) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= startHour && hour < endHour;
    }
}
