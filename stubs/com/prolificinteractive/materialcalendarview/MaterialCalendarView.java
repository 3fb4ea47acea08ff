// Stand-in for the customised MaterialCalendarView 2.x fork (com.prolificinteractive.materialcalendarview), which no registry serves.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineBackgroundSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.prolificinteractive.materialcalendarview.format.DateFormatDayFormatter;
import com.prolificinteractive.materialcalendarview.format.DayFormatter;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.ChronoUnit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A paged calendar view. A page is a month (or a single week in week mode) drawn as a title row
 * with previous/next arrows, a row of weekday names and a grid of day tiles. Tapping a day selects
 * it, a long press reports it, arrows or a horizontal fling change the page. Decorators can add
 * spans (such as dots), backgrounds, or disable days.
 */
public class MaterialCalendarView extends View {
    public static final int SELECTION_MODE_NONE = 0;
    public static final int SELECTION_MODE_SINGLE = 1;
    public static final int SELECTION_MODE_MULTIPLE = 2;
    public static final int SELECTION_MODE_RANGE = 3;

    public static final int SHOW_NONE = 0;
    public static final int SHOW_OTHER_MONTHS = 1;
    public static final int SHOW_OUT_OF_RANGE = 2;
    public static final int SHOW_DECORATED_DISABLED = 4;
    public static final int SHOW_DEFAULTS = SHOW_DECORATED_DISABLED;
    public static final int SHOW_ALL = SHOW_OTHER_MONTHS | SHOW_OUT_OF_RANGE | SHOW_DECORATED_DISABLED;

    public static final int INVALID_TILE_DIMENSION = -10;
    public static final int DEFAULT_TILE_SIZE_DP = 44;

    private State state;
    /** First day of the shown page: the 1st of the month, or the first day of the week. */
    private LocalDate pageStart;
    private final List<CalendarDay> selectedDates = new ArrayList<>();
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private DayFormatter dayFormatter = new DateFormatDayFormatter();
    private int tileHeight = INVALID_TILE_DIMENSION;
    private int tileWidth = INVALID_TILE_DIMENSION;
    private boolean dynamicHeight;
    private int selectionColor = Color.GRAY;
    private int selectionMode = SELECTION_MODE_SINGLE;
    private int showOtherDates = SHOW_DEFAULTS;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private OnDateLongClickListener longClickListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DayViewFacade facade = new DayViewFacade();
    private final GestureDetector gestureDetector;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectionPaint.setStyle(Paint.Style.FILL);
        state = new State(new StateBuilder());
        pageStart = pageStartFor(LocalDate.now());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                CalendarDay day = dayAt(e.getX(), e.getY());
                if (day != null && longClickListener != null && isDayEnabled(day)) {
                    longClickListener.onDateLongClick(MaterialCalendarView.this, day);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX > 0) {
                        goToPrevious();
                    } else {
                        goToNext();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    // ---- state ----

    public State state() {
        return state;
    }

    public StateBuilder newState() {
        return new StateBuilder();
    }

    public CalendarMode getCalendarMode() {
        return state.calendarMode;
    }

    public DayOfWeek getFirstDayOfWeek() {
        return state.firstDayOfWeek;
    }

    public CalendarDay getMinimumDate() {
        return state.minDate;
    }

    public CalendarDay getMaximumDate() {
        return state.maxDate;
    }

    private void commit(State newState) {
        // Keep the selected day (or the current page) visible after a mode change.
        LocalDate focus = selectedDates.isEmpty() ? pageStart : selectedDates.get(selectedDates.size() - 1).getDate();
        if (state.calendarMode == CalendarMode.MONTHS && newState.calendarMode == CalendarMode.WEEKS
                && selectedDates.isEmpty()) {
            LocalDate today = LocalDate.now();
            focus = today.getYear() == pageStart.getYear() && today.getMonth() == pageStart.getMonth() ? today : pageStart;
        }
        // A new mode or week start always counts as a new page; a new min or max date only when the
        // shown page has to move.
        boolean layoutChanged = state.calendarMode != newState.calendarMode
                || state.firstDayOfWeek != newState.firstDayOfWeek;
        this.state = newState;
        // Selections outside the new range are dropped.
        for (int i = selectedDates.size() - 1; i >= 0; i--) {
            if (!selectedDates.get(i).isInRange(newState.minDate, newState.maxDate)) {
                selectedDates.remove(i);
            }
        }
        setPage(clampPage(pageStartFor(focus)), layoutChanged);
        requestLayout();
        invalidate();
    }

    // ---- pages ----

    /** First day of the page that shows the given date. */
    protected LocalDate pageStartFor(LocalDate date) {
        if (state.calendarMode == CalendarMode.WEEKS) {
            return weekStart(date);
        }
        return date.withDayOfMonth(1);
    }

    private LocalDate weekStart(LocalDate date) {
        int diff = (date.getDayOfWeek().getValue() - state.firstDayOfWeek.getValue() + 7) % 7;
        return date.minusDays(diff);
    }

    /** First day of the shown page. */
    public LocalDate getPageFirstDay() {
        return pageStart;
    }

    /** Last day of the shown page. */
    public LocalDate getPageLastDay() {
        if (state.calendarMode == CalendarMode.WEEKS) {
            return pageStart.plusDays(6);
        }
        return pageStart.withDayOfMonth(pageStart.lengthOfMonth());
    }

    private LocalDate nextPage(LocalDate start, int direction) {
        if (state.calendarMode == CalendarMode.WEEKS) {
            return start.plusWeeks(direction);
        }
        return start.plusMonths(direction);
    }

    private LocalDate clampPage(LocalDate start) {
        if (state.minDate != null) {
            LocalDate minPage = pageStartFor(state.minDate.getDate());
            if (start.isBefore(minPage)) {
                return minPage;
            }
        }
        if (state.maxDate != null) {
            LocalDate maxPage = pageStartFor(state.maxDate.getDate());
            if (start.isAfter(maxPage)) {
                return maxPage;
            }
        }
        return start;
    }

    public boolean canGoBack() {
        return !clampPage(nextPage(pageStart, -1)).equals(pageStart);
    }

    public boolean canGoForward() {
        return !clampPage(nextPage(pageStart, 1)).equals(pageStart);
    }

    public void goToPrevious() {
        if (canGoBack()) {
            setPage(nextPage(pageStart, -1), false);
        }
    }

    public void goToNext() {
        if (canGoForward()) {
            setPage(nextPage(pageStart, 1), false);
        }
    }

    /** First day of the shown page. */
    public CalendarDay getCurrentDate() {
        return CalendarDay.from(pageStart);
    }

    public void setCurrentDate(CalendarDay day) {
        setCurrentDate(day, true);
    }

    public void setCurrentDate(CalendarDay day, boolean useSmoothScroll) {
        if (day != null) {
            setPage(clampPage(pageStartFor(day.getDate())), false);
        }
    }

    public void setCurrentDate(LocalDate date) {
        setCurrentDate(CalendarDay.from(date));
    }

    private void setPage(LocalDate newStart, boolean force) {
        if (!force && newStart.equals(pageStart)) {
            return;
        }
        pageStart = newStart;
        onPageChanged();
        if (monthListener != null) {
            monthListener.onMonthChanged(this, CalendarDay.from(pageStart));
        }
        requestLayout();
        invalidate();
    }

    /** Called after the shown page changed, before the month listener hears of it. */
    protected void onPageChanged() {
    }

    // ---- selection ----

    public CalendarDay getSelectedDate() {
        return selectedDates.isEmpty() ? null : selectedDates.get(selectedDates.size() - 1);
    }

    public List<CalendarDay> getSelectedDates() {
        return Collections.unmodifiableList(new ArrayList<>(selectedDates));
    }

    public void clearSelection() {
        selectedDates.clear();
        invalidate();
    }

    public void setSelectedDate(CalendarDay date) {
        selectedDates.clear();
        if (date != null) {
            setDateSelected(date, true);
        }
        invalidate();
    }

    public void setSelectedDate(LocalDate date) {
        setSelectedDate(CalendarDay.from(date));
    }

    public void setDateSelected(CalendarDay day, boolean selected) {
        if (day == null) {
            return;
        }
        if (selected) {
            if (selectionMode == SELECTION_MODE_NONE) {
                return;
            }
            if (selectionMode == SELECTION_MODE_SINGLE) {
                selectedDates.clear();
            }
            if (!selectedDates.contains(day)) {
                selectedDates.add(day);
            }
        } else {
            selectedDates.remove(day);
        }
        invalidate();
    }

    /** A tap on a day: changes the selection per the selection mode and tells the listener. */
    protected void onDateClicked(CalendarDay day) {
        LocalDate start = pageStartFor(day.getDate());
        if (!start.equals(pageStart)) {
            setPage(clampPage(start), false);
        }
        switch (selectionMode) {
            case SELECTION_MODE_NONE:
                return;
            case SELECTION_MODE_MULTIPLE:
            case SELECTION_MODE_RANGE: {
                boolean selected = !selectedDates.contains(day);
                setDateSelected(day, selected);
                dispatchOnDateSelected(day, selected);
                return;
            }
            default:
                selectedDates.clear();
                setDateSelected(day, true);
                dispatchOnDateSelected(day, true);
        }
    }

    protected void dispatchOnDateSelected(CalendarDay day, boolean selected) {
        if (dateListener != null) {
            dateListener.onDateSelected(this, day, selected);
        }
    }

    public void setSelectionMode(int mode) {
        int old = selectionMode;
        selectionMode = mode;
        if (mode == SELECTION_MODE_NONE) {
            selectedDates.clear();
        } else if (mode == SELECTION_MODE_SINGLE && old != SELECTION_MODE_SINGLE && selectedDates.size() > 1) {
            CalendarDay last = getSelectedDate();
            selectedDates.clear();
            selectedDates.add(last);
        }
        invalidate();
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionColor(int color) {
        selectionColor = color == 0 ? Color.GRAY : color;
        invalidate();
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        invalidate();
    }

    public int getShowOtherDates() {
        return showOtherDates;
    }

    // ---- listeners ----

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        this.dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        this.monthListener = listener;
    }

    public void setOnDateLongClickListener(OnDateLongClickListener listener) {
        this.longClickListener = listener;
    }

    // ---- decorators and formatting ----

    public void addDecorator(DayViewDecorator decorator) {
        if (decorator != null) {
            decorators.add(decorator);
            invalidate();
        }
    }

    public void addDecorators(DayViewDecorator... decorators) {
        addDecorators(Arrays.asList(decorators));
    }

    public void addDecorators(Collection<? extends DayViewDecorator> decorators) {
        if (decorators == null) {
            return;
        }
        for (DayViewDecorator d : decorators) {
            if (d != null) {
                this.decorators.add(d);
            }
        }
        invalidate();
    }

    public void removeDecorator(DayViewDecorator decorator) {
        decorators.remove(decorator);
        invalidate();
    }

    public void removeDecorators() {
        decorators.clear();
        invalidate();
    }

    /** Re-runs every decorator, for decorators whose choice of days changed. */
    public void invalidateDecorators() {
        invalidate();
    }

    public void setDayFormatter(DayFormatter formatter) {
        dayFormatter = formatter == null ? new DateFormatDayFormatter() : formatter;
        invalidate();
    }

    // ---- sizes ----

    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTileSize(int size) {
        tileWidth = size;
        tileHeight = size;
        requestLayout();
    }

    public void setTileSizeDp(int tileSizeDp) {
        setTileSize(dpToPx(tileSizeDp));
    }

    public void setTileHeight(int height) {
        tileHeight = height;
        requestLayout();
    }

    public void setTileHeightDp(int tileHeightDp) {
        setTileHeight(dpToPx(tileHeightDp));
    }

    /** Tile width in pixels; 0 or less (e.g. -1, match parent) shares the width among 7 columns. */
    public void setTileWidth(int width) {
        tileWidth = width;
        requestLayout();
    }

    public void setTileWidthDp(int tileWidthDp) {
        setTileWidth(dpToPx(tileWidthDp));
    }

    public int getTileHeight() {
        return tileHeight;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public void setDynamicHeightEnabled(boolean useDynamicHeight) {
        this.dynamicHeight = useDynamicHeight;
        requestLayout();
    }

    public boolean isDynamicHeightEnabled() {
        return dynamicHeight;
    }

    private int effectiveTileHeight() {
        return tileHeight > 0 ? tileHeight : dpToPx(DEFAULT_TILE_SIZE_DP);
    }

    private float effectiveTileWidth() {
        if (tileWidth > 0) {
            return tileWidth;
        }
        int w = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        return w > 0 ? w / 7f : dpToPx(DEFAULT_TILE_SIZE_DP);
    }

    /** First day drawn in the grid (may belong to the previous month). */
    private LocalDate gridStart() {
        return weekStart(pageStart);
    }

    private int rowCount() {
        if (state.calendarMode == CalendarMode.WEEKS) {
            return 1;
        }
        if (!dynamicHeight) {
            return CalendarMode.MONTHS.visibleWeeksCount;
        }
        long days = ChronoUnit.DAYS.between(gridStart(), getPageLastDay()) + 1;
        return (int) ((days + 6) / 7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int th = effectiveTileHeight();
        int desiredWidth = (int) (7 * (tileWidth > 0 ? tileWidth : dpToPx(DEFAULT_TILE_SIZE_DP)));
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || tileWidth > 0
                ? resolveSize(desiredWidth, widthMeasureSpec) : MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize(th * (2 + rowCount()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    // ---- hit testing ----

    private float gridLeft() {
        float tw = effectiveTileWidth();
        return Math.max(0f, (getWidth() - tw * 7) / 2f);
    }

    /** The day under a point of the grid, or null when the point is not on a shown day. */
    protected CalendarDay dayAt(float x, float y) {
        int th = effectiveTileHeight();
        float tw = effectiveTileWidth();
        float top = 2f * th;
        if (y < top) {
            return null;
        }
        int row = (int) ((y - top) / th);
        int col = (int) ((x - gridLeft()) / tw);
        if (row < 0 || row >= rowCount() || col < 0 || col > 6) {
            return null;
        }
        CalendarDay day = CalendarDay.from(gridStart().plusDays(row * 7L + col));
        return isDayShown(day) ? day : null;
    }

    private void onTap(float x, float y) {
        int th = effectiveTileHeight();
        if (y < th) {
            if (x < effectiveTileWidth() + gridLeft()) {
                goToPrevious();
            } else if (x > getWidth() - effectiveTileWidth() - gridLeft()) {
                goToNext();
            }
            return;
        }
        CalendarDay day = dayAt(x, y);
        if (day != null && isDayEnabled(day)) {
            onDateClicked(day);
        }
    }

    private boolean isInPage(CalendarDay day) {
        LocalDate d = day.getDate();
        return !d.isBefore(pageStart) && !d.isAfter(getPageLastDay());
    }

    private boolean decorate(CalendarDay day) {
        facade.reset();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                decorator.decorate(facade);
            }
        }
        return facade.isDecorated();
    }

    private boolean isDayShown(CalendarDay day) {
        if (!isInPage(day) && (showOtherDates & SHOW_OTHER_MONTHS) == 0) {
            return false;
        }
        if (!day.isInRange(state.minDate, state.maxDate) && (showOtherDates & SHOW_OUT_OF_RANGE) == 0) {
            return false;
        }
        decorate(day);
        return !facade.areDaysDisabled() || (showOtherDates & SHOW_DECORATED_DISABLED) != 0;
    }

    private boolean isDayEnabled(CalendarDay day) {
        if (!day.isInRange(state.minDate, state.maxDate)) {
            return false;
        }
        decorate(day);
        return !facade.areDaysDisabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        int th = effectiveTileHeight();
        float tw = effectiveTileWidth();
        float left = gridLeft();
        float baseTextSize = th * 0.4f;

        // Title row with arrows.
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(baseTextSize);
        textPaint.setColor(Color.BLACK);
        float titleBaseline = th / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        String title = DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault()).format(pageStart);
        canvas.drawText(title, getWidth() / 2f, titleBaseline, textPaint);
        textPaint.setColor(canGoBack() ? Color.DKGRAY : Color.LTGRAY);
        canvas.drawText("\u2039", left + tw / 2f, titleBaseline, textPaint);
        textPaint.setColor(canGoForward() ? Color.DKGRAY : Color.LTGRAY);
        canvas.drawText("\u203A", getWidth() - left - tw / 2f, titleBaseline, textPaint);

        // Weekday names.
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(baseTextSize * 0.8f);
        textPaint.setColor(Color.GRAY);
        DayOfWeek dow = state.firstDayOfWeek;
        float weekBaseline = th + th / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(dow.getDisplayName(TextStyle.SHORT, Locale.getDefault()), left + tw * i + tw / 2f,
                    weekBaseline, textPaint);
            dow = dow.plus(1);
        }

        // Day tiles.
        LocalDate first = gridStart();
        int rows = rowCount();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < 7; c++) {
                CalendarDay day = CalendarDay.from(first.plusDays(r * 7L + c));
                if (!isDayShown(day)) {
                    continue;
                }
                // isDayShown left this day's decoration in facade.
                drawDay(canvas, day, left + tw * c, 2f * th + th * r, tw, th, baseTextSize);
            }
        }
    }

    private void drawDay(Canvas canvas, CalendarDay day, float x, float y, float tw, float th, float textSize) {
        boolean enabled = day.isInRange(state.minDate, state.maxDate) && !facade.areDaysDisabled();
        boolean inPage = isInPage(day);
        boolean selected = selectedDates.contains(day);
        float cx = x + tw / 2f;
        float cy = y + th / 2f;
        float radius = Math.min(tw, th) / 2f * 0.85f;

        Drawable background = facade.getBackgroundDrawable();
        if (background != null) {
            background.setBounds((int) x, (int) y, (int) (x + tw), (int) (y + th));
            background.draw(canvas);
        }
        if (selected) {
            Drawable selection = facade.getSelectionDrawable();
            if (selection != null) {
                selection.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
                selection.draw(canvas);
            } else {
                selectionPaint.setColor(selectionColor);
                canvas.drawCircle(cx, cy, radius, selectionPaint);
            }
        }

        String label = dayFormatter.format(day);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(textSize);
        int color = selected ? Color.WHITE : (enabled && inPage ? Color.BLACK : Color.LTGRAY);
        for (Object span : facade.getSpans()) {
            if (span instanceof ForegroundColorSpan && !selected) {
                color = ((ForegroundColorSpan) span).getForegroundColor();
            } else if (span instanceof RelativeSizeSpan) {
                textPaint.setTextSize(textSize * ((RelativeSizeSpan) span).getSizeChange());
            } else if (span instanceof StyleSpan) {
                textPaint.setTypeface(Typeface.defaultFromStyle(((StyleSpan) span).getStyle()));
            }
        }
        textPaint.setColor(color);
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        int textHalf = (int) (textPaint.measureText(label) / 2f);
        int textTop = (int) (baseline + textPaint.ascent());
        int textBottom = (int) (baseline + textPaint.descent());
        for (Object span : facade.getSpans()) {
            if (span instanceof LineBackgroundSpan) {
                ((LineBackgroundSpan) span).drawBackground(canvas, textPaint, (int) cx - textHalf, (int) cx + textHalf,
                        textTop, (int) baseline, textBottom, label, 0, label.length(), 0);
            }
        }
        textPaint.setColor(color);
        canvas.drawText(label, cx, baseline, textPaint);
    }

    // ---- state classes ----

    /** Settings that change the pages: display mode, first day of week, min and max date. */
    public class State {
        public final CalendarMode calendarMode;
        public final DayOfWeek firstDayOfWeek;
        public final CalendarDay minDate;
        public final CalendarDay maxDate;

        State(StateBuilder builder) {
            calendarMode = builder.calendarMode;
            firstDayOfWeek = builder.firstDayOfWeek;
            minDate = builder.minDate;
            maxDate = builder.maxDate;
        }

        /** A builder holding these settings; commit() applies its changes. */
        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    public class StateBuilder {
        private CalendarMode calendarMode = CalendarMode.MONTHS;
        private DayOfWeek firstDayOfWeek = DayOfWeek.SUNDAY;
        private CalendarDay minDate = null;
        private CalendarDay maxDate = null;

        public StateBuilder() {
        }

        private StateBuilder(State state) {
            calendarMode = state.calendarMode;
            firstDayOfWeek = state.firstDayOfWeek;
            minDate = state.minDate;
            maxDate = state.maxDate;
        }

        public StateBuilder setFirstDayOfWeek(DayOfWeek day) {
            this.firstDayOfWeek = day;
            return this;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            this.calendarMode = mode;
            return this;
        }

        public StateBuilder setMinimumDate(LocalDate date) {
            return setMinimumDate(CalendarDay.from(date));
        }

        public StateBuilder setMinimumDate(CalendarDay calendar) {
            minDate = calendar;
            return this;
        }

        public StateBuilder setMaximumDate(LocalDate date) {
            return setMaximumDate(CalendarDay.from(date));
        }

        public StateBuilder setMaximumDate(CalendarDay calendar) {
            maxDate = calendar;
            return this;
        }

        public void commit() {
            MaterialCalendarView.this.commit(new State(this));
        }
    }
}
