// Stand-in for the customised MaterialCalendarView 2.x fork (com.prolificinteractive.materialcalendarview), which no registry serves.
package com.prolificinteractive.materialcalendarview.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateLongClickListener;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

/**
 * The fork's calendar that drives a day pager. It keeps the shown page as a day range (startDay
 * inclusive, endDay exclusive, both yyyy-MM-dd), maps the selected day to a pager index (its day
 * offset from startDay) and follows pager swipes by selecting the matching day. It can switch
 * between month pages and week pages.
 */
public class CalendarView extends MaterialCalendarView {
    public static final int MODE_MONTHS = 0;
    public static final int MODE_WEEKS = 1;
    private static final DateTimeFormatter DAY_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** Page mode used by calendars that have not been switched with showMonths/showWeeks. */
    private static int defaultMode = MODE_MONTHS;

    /** First day of the shown page, yyyy-MM-dd. */
    public String startDay;
    /** Day after the last day of the shown page, yyyy-MM-dd. */
    public String endDay;

    private boolean modeChosen;

    /** All three calendar callbacks in one listener. */
    public interface OnCalendarListener extends OnDateSelectedListener, OnMonthChangedListener,
            OnDateLongClickListener {
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateRange();
    }

    /** Sets the page mode (MODE_MONTHS or MODE_WEEKS) that calendars start in. */
    public static void setDefaultMode(int mode) {
        defaultMode = mode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!modeChosen) {
            applyMode(defaultMode == MODE_WEEKS ? CalendarMode.WEEKS : CalendarMode.MONTHS);
        }
    }

    private void applyMode(CalendarMode mode) {
        if (getCalendarMode() != mode) {
            state().edit().setCalendarDisplayMode(mode).commit();
        }
    }

    /** Shows whole months. */
    public void showMonths() {
        modeChosen = true;
        applyMode(CalendarMode.MONTHS);
    }

    /** Shows only the week of the selected day (or of today). */
    public void showWeeks() {
        modeChosen = true;
        applyMode(CalendarMode.WEEKS);
    }

    /** Selects today and shows its page. */
    public void showToday() {
        CalendarDay today = CalendarDay.today();
        setCurrentDate(today);
        setSelectedDate(today);
    }

    public void setOnCanlendarListener(OnCalendarListener listener) {
        setOnDateChangedListener(listener);
        setOnMonthChangedListener(listener);
        setOnDateLongClickListener(listener);
    }

    /** Selecting the page's n-th day whenever the pager shows page n. */
    public void setupWithViewPager(ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                LocalDate day = LocalDate.parse(startDay, DAY_FORMAT).plusDays(position);
                if (!day.isBefore(LocalDate.parse(endDay, DAY_FORMAT))) {
                    return;
                }
                CalendarDay calendarDay = CalendarDay.from(day);
                if (!calendarDay.equals(getSelectedDate())) {
                    setSelectedDate(calendarDay);
                }
            }
        });
    }

    /**
     * Pager index of the selected day: its offset from startDay. When the selection is not on the
     * shown page, today's offset if today is on it, else 0.
     */
    public int getValueInCalendar() {
        LocalDate first = getPageFirstDay();
        LocalDate last = getPageLastDay();
        CalendarDay selected = getSelectedDate();
        LocalDate target = selected == null ? null : selected.getDate();
        if (target == null || target.isBefore(first) || target.isAfter(last)) {
            LocalDate today = LocalDate.now();
            target = today.isBefore(first) || today.isAfter(last) ? first : today;
        }
        return (int) ChronoUnit.DAYS.between(first, target);
    }

    @Override
    protected void onPageChanged() {
        updateRange();
        super.onPageChanged();
    }

    private void updateRange() {
        startDay = DAY_FORMAT.format(getPageFirstDay());
        endDay = DAY_FORMAT.format(getPageLastDay().plusDays(1));
    }
}
