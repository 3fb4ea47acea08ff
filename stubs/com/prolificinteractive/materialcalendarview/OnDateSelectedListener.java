// Stand-in for the customised MaterialCalendarView 2.x fork (com.prolificinteractive.materialcalendarview), which no registry serves.
package com.prolificinteractive.materialcalendarview;

/** Told when a day is selected or unselected. */
public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
