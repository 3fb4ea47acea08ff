// Stand-in for the customised MaterialCalendarView 2.x fork (com.prolificinteractive.materialcalendarview), which no registry serves.
package com.prolificinteractive.materialcalendarview;

/** Told when a day is long-pressed. */
public interface OnDateLongClickListener {
    void onDateLongClick(MaterialCalendarView widget, CalendarDay date);
}
