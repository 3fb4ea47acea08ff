/*
 * Sets a calendar widget's fixed look: 35 dp tiles, a height that follows the rows shown, a
 * mid-grey selection colour, a selection mode and which out-of-month dates appear.
 * EcgHistoryOverride calls it once while building its calendar.
 */
package com.prilerix.patient.section.ecg_override;

import android.graphics.Color;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.view.CalendarView;

public class CalendarStyler {
    public static void applyStyle(MaterialCalendarView widget, OnMonthChangedListener callbacks, OnDateSelectedListener animation) {
        widget.canScrollVertically(5);
        widget.setTileHeightDp(35);
        widget.setTileWidth(-1);
        widget.setDynamicHeightEnabled(true);
        widget.setSelectionColor(Color.parseColor("#888888"));
        CalendarView.setDefaultMode(0);
        widget.setSelectionMode(1);
        widget.setShowOtherDates(0x00000004);
    }
}
