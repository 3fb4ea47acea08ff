// Stand-in for the customised MaterialCalendarView 2.x fork (com.prolificinteractive.materialcalendarview), which no registry serves.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What a decorator may change on a day: spans on its label, backgrounds, disabling it. */
public class DayViewFacade {
    private final List<Object> spans = new ArrayList<>();
    private Drawable backgroundDrawable;
    private Drawable selectionDrawable;
    private boolean daysDisabled;
    private boolean isDecorated;

    DayViewFacade() {
    }

    public void addSpan(Object span) {
        if (span != null) {
            spans.add(span);
            isDecorated = true;
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        this.backgroundDrawable = drawable;
        isDecorated = true;
    }

    public void setSelectionDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        this.selectionDrawable = drawable;
        isDecorated = true;
    }

    public void setDaysDisabled(boolean daysDisabled) {
        this.daysDisabled = daysDisabled;
        isDecorated = true;
    }

    List<Object> getSpans() {
        return Collections.unmodifiableList(spans);
    }

    Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    Drawable getSelectionDrawable() {
        return selectionDrawable;
    }

    boolean areDaysDisabled() {
        return daysDisabled;
    }

    boolean isDecorated() {
        return isDecorated;
    }

    void reset() {
        spans.clear();
        backgroundDrawable = null;
        selectionDrawable = null;
        daysDisabled = false;
        isDecorated = false;
    }
}
