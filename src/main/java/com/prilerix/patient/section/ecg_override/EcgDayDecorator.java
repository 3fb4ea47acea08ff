/*
 * Marks calendar days with a small dot in one colour. shouldDecorate answers from a set copied
 * from the given dates, and decorate adds a DotSpan whose 2 dp radius is converted to pixels for
 * the given context. The date field only keeps the last day that was checked, for the log line.
 */
package com.prilerix.patient.section.ecg_override;

import android.content.Context;
import android.util.Log;

import com.prilerix.framework_model.patient.message.PatientDensityUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

public class EcgDayDecorator implements DayViewDecorator {
    private CalendarDay date;
    private HashSet<CalendarDay> days;
    private int dotColor;
    private Context mContext;

    public EcgDayDecorator(int dotColor, Collection<CalendarDay> dates, Context context) {
        this.dotColor = dotColor;
        this.mContext = context;
        // Copying into a HashSet gives constant-time contains checks, and later changes to the
        // caller's collection do not reach this decorator.
        this.days = new HashSet(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        this.date = day;
        // Equality of CalendarDay decides the match, so only the date part of a day is compared.
        return this.days.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // PatientDensityUtil converts 2 dp into pixels for the current screen, so the dot keeps
        // the same visual size across densities.
        float radius = PatientDensityUtil.dpToPx(this.mContext, 2.0f);
        view.addSpan(new DotSpan(radius, this.dotColor));
        Log.e("Test", "add");
        Log.e("Test", "circle size" + this.days.hashCode());
        Log.e("test", "should decorate day:" + this.date);
    }
}
