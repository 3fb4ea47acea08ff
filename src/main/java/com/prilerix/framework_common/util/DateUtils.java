package com.prilerix.framework_common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date arithmetic and formatting for lists, charts and schedules. Dates are formatted as
 * yyyy-MM-dd unless a pattern is given. Weeks start on Monday: day codes are 1 (Monday) to
 * 7 (Sunday), in the order of WEEK_DAYS.
 */
public class DateUtils {

    public static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static String formatDate(Date date) {
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(date);
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    /** The current time in the pattern (yyyyMMddHHmmss when the pattern is empty). */
    public static String now(String pattern) {
        return format(new Date(), pattern == null || pattern.isEmpty() ? "yyyyMMddHHmmss" : pattern);
    }

    public static String getCurrentTime(String pattern) {
        return now(pattern);
    }

    /** Parses text with the pattern; throws when it does not parse. */
    public static Date parse(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    /**
     * Parses text with the pattern (yyyy-MM-dd when the pattern is empty); null when it does not
     * parse.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        String p = pattern == null || pattern.isEmpty() ? DAY_PATTERN : pattern;
        try {
            return new SimpleDateFormat(p, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** True when the whole text parses with the pattern. */
    public static boolean isValidFormat(String text, String pattern) {
        if (text == null || pattern == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setLenient(false);
        java.text.ParsePosition position = new java.text.ParsePosition(0);
        Date date = format.parse(text, position);
        return date != null && position.getIndex() == text.length();
    }

    /**
     * Shows a yyyy-MM-dd date as yyyy年MM月dd日; other text is returned as it is.
     */
    public static String convertDate(String text) {
        Date date = parseDate(text, DAY_PATTERN);
        if (date == null) {
            return text;
        }
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(date);
    }

    public static long getCurrentMillis() {
        return System.currentTimeMillis();
    }

    public static Date getNow() {
        return new Date();
    }

    /** Today at 00:00. */
    public static Date getToday() {
        return startOfDay(Calendar.getInstance()).getTime();
    }

    /** The date the given number of days after today (negative: before). */
    public static Date getDateAfter(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date getDateAfterDays(int days) {
        return getDateAfter(days);
    }

    public static Date daysLater(int days) {
        return getDateAfter(days);
    }

    public static Date offsetDays(int days) {
        return getDateAfter(days);
    }

    public static Date monthsLater(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /** The date the given number of days after date. */
    public static Date addDate(int days, Date date) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addWeeks(int weeks, Date date) {
        return add(date, Calendar.WEEK_OF_YEAR, weeks);
    }

    public static Date addMonths(int months, Date date) {
        return add(date, Calendar.MONTH, months);
    }

    public static Date addYears(int years, Date date) {
        return add(date, Calendar.YEAR, years);
    }

    /** Day code of a date: 1 for Monday to 7 for Sunday. */
    public static int getWeekIndex(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /** Day code of today: 1 for Monday to 7 for Sunday. */
    public static int getDayOfWeek() {
        return getWeekIndex(new Date());
    }

    /** Day code of a WEEK_DAYS name (周一 is 1); 0 for any other text. */
    public static int getDayOfWeekCode(String weekDay) {
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            if (WEEK_DAYS[i].equals(weekDay)) {
                return i + 1;
            }
        }
        return 0;
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** Number of days in the current month. */
    public static int getDaysOfMonth() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /** Month of a date, 1 (January) to 12 (December). */
    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /** Week of the year, with weeks starting on Monday. */
    public static int getWeekOfYear(Date date) {
        Calendar calendar = mondayCalendar();
        calendar.setTime(date);
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public static Date getCurrentWeekStart() {
        Calendar calendar = startOfDay(mondayCalendar());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar.getTime();
    }

    public static Date getCurrentWeekEnd() {
        Calendar calendar = startOfDay(mondayCalendar());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return calendar.getTime();
    }

    public static Date getCurrentMonthStart() {
        return getMonthStart(getMonth(new Date()));
    }

    public static Date getCurrentMonthEnd() {
        return getMonthEnd(getMonth(new Date()));
    }

    /** First day of the given month (1 for January) of this year. */
    public static Date getMonthStart(int month) {
        Calendar calendar = startOfDay(Calendar.getInstance());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getTime();
    }

    /** Last day of the given month (1 for January) of this year. */
    public static Date getMonthEnd(int month) {
        return getLastDayOfMonth(getMonthStart(month));
    }

    /** Last day of the date's month. */
    public static Date getLastDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /** Whole days from start to end (negative when end is earlier). */
    public static int daysBetween(Date start, Date end) {
        Calendar from = startOfDay(calendarOf(start));
        Calendar to = startOfDay(calendarOf(end));
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (double) DAY_MILLIS);
    }

    /**
     * Days from the date at the start of the text (yyyy-MM-dd, any time part ignored) to today;
     * 0 when it does not parse.
     */
    public static int daysSince(String text) {
        if (text == null || text.length() < DAY_PATTERN.length()) {
            return 0;
        }
        Date date = parseDate(text.substring(0, DAY_PATTERN.length()), DAY_PATTERN);
        return date == null ? 0 : daysBetween(date, new Date());
    }

    /** True when the text, read with the pattern, falls on today. */
    public static boolean isToday(String text, String pattern) {
        Date date = parseDate(text, pattern);
        return date != null && formatDate(date).equals(formatDate(new Date()));
    }

    /** True when the text, read with the pattern, falls in the current Monday-to-Sunday week. */
    public static boolean isThisWeek(String text, String pattern) {
        Date date = parseDate(text, pattern);
        if (date == null) {
            return false;
        }
        return !date.before(getCurrentWeekStart()) && daysBetween(getCurrentWeekStart(), date) < 7;
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = calendarOf(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    private static Calendar calendarOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static Calendar mondayCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(4);
        return calendar;
    }

    private static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
