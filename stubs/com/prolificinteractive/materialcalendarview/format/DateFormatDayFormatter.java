// Stand-in for the customised MaterialCalendarView 2.x fork (com.prolificinteractive.materialcalendarview), which no registry serves.
package com.prolificinteractive.materialcalendarview.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.threeten.bp.format.DateTimeFormatter;

/** Labels days with a date pattern, by default the day of month ("d"). */
public class DateFormatDayFormatter implements DayFormatter {
    private final DateTimeFormatter formatter;

    public DateFormatDayFormatter() {
        this(DateTimeFormatter.ofPattern("d"));
    }

    public DateFormatDayFormatter(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public String format(CalendarDay day) {
        return formatter.format(day.getDate());
    }
}
