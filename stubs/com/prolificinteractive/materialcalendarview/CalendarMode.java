// Stand-in for the customised MaterialCalendarView 2.x fork (com.prolificinteractive.materialcalendarview), which no registry serves.
package com.prolificinteractive.materialcalendarview;

/** Whether a page shows a whole month or a single week. */
public enum CalendarMode {
    MONTHS(6),
    WEEKS(1);

    final int visibleWeeksCount;

    CalendarMode(int visibleWeeksCount) {
        this.visibleWeeksCount = visibleWeeksCount;
    }
}
