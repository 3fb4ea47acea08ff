// Stand-in for the customised MaterialCalendarView 2.x fork (com.prolificinteractive.materialcalendarview), which no registry serves.
package com.prolificinteractive.materialcalendarview;

/** Chooses days and changes how they are drawn. */
public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
