// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no Maven registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * Base chart view: holds the data, the description, legend, x axis, marker and selection, and
 * draws the parts every chart has (no-data text, description, legend).
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    protected Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected XAxis mXAxis = new XAxis();
    protected IMarker mMarker;
    protected boolean mDrawMarkers = true;
    protected boolean mTouchEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight[] mIndicesToHighlight;
    protected String mNoDataText = "No chart data available.";
    protected float mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset, mExtraLeftOffset;
    protected float mMaxHighlightDistance;
    /** Area inside the axes where values are drawn, in pixels. */
    protected final RectF mContentRect = new RectF();
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void init() {
        setWillNotDraw(false);
        mMaxHighlightDistance = Utils.convertDpToPixel(500f);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Called when the data changed; recomputes ranges and redraws. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Removes all data and redraws. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void clearValues() {
        if (mData != null) {
            mData.clearValues();
        }
        invalidate();
    }

    /** True when there is no data or no entry in it. */
    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    public void setMaxHighlightDistance(float distDp) {
        mMaxHighlightDistance = Utils.convertDpToPixel(distDp);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setExtraLeftOffset(left);
        setExtraTopOffset(top);
        setExtraRightOffset(right);
        setExtraBottomOffset(bottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0
                && mIndicesToHighlight[0] != null;
    }

    /** Highlights the value (null clears) without calling the listener. */
    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /** Highlights the value (null clears) and, if asked, tells the selection listener. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high == null || mData == null) {
            mIndicesToHighlight = null;
        } else {
            e = mData.getEntryForHighlight(high);
            mIndicesToHighlight = e == null ? null : new Highlight[]{high};
        }
        if (callListener && mSelectionListener != null) {
            if (!valuesToHighlight()) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(l, t, r, b);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Utils.convertDpToPixel(50f);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
            return;
        }
        calculateOffsets();
        drawChart(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /** Sets mContentRect from the view size and the space axes and legend need. */
    protected abstract void calculateOffsets();

    /** Draws axes and values inside mContentRect. */
    protected abstract void drawChart(Canvas canvas);

    /** Pixel position where the marker for this highlight is anchored. */
    protected abstract float[] getMarkerPosition(Highlight high);

    protected void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled() || mDescription.getText() == null
                || mDescription.getText().isEmpty()) {
            return;
        }
        mDescPaint.setTextSize(Utils.convertDpToPixel(mDescription.getTextSize()));
        mDescPaint.setColor(mDescription.getTextColor());
        mDescPaint.setTextAlign(mDescription.getTextAlign());
        MPPointF position = mDescription.getPosition();
        float x, y;
        if (position == null) {
            x = getWidth() - mContentRect.right < 0 ? getWidth() : mContentRect.right
                    - Utils.convertDpToPixel(mDescription.getXOffset());
            y = mContentRect.bottom - Utils.convertDpToPixel(mDescription.getYOffset());
        } else {
            x = position.x;
            y = position.y;
        }
        canvas.drawText(mDescription.getText(), x, y, mDescPaint);
    }

    /** Height in pixels the legend takes, 0 when it is off or drawn inside. */
    protected float getLegendHeight() {
        if (!mLegend.isEnabled() || mLegend.isDrawInsideEnabled() || mData == null
                || mData.getDataSetCount() == 0) {
            return 0f;
        }
        mLegendLabelPaint.setTextSize(Utils.convertDpToPixel(mLegend.getTextSize()));
        float textHeight = Utils.calcTextHeight(mLegendLabelPaint, "ABC");
        return Math.max(textHeight, Utils.convertDpToPixel(mLegend.getFormSize()))
                + 2 * Utils.convertDpToPixel(mLegend.getYOffset());
    }

    protected void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled() || mData == null || mData.getDataSetCount() == 0) {
            return;
        }
        mLegendLabelPaint.setTextSize(Utils.convertDpToPixel(mLegend.getTextSize()));
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        float formSize = Utils.convertDpToPixel(mLegend.getFormSize());
        float formToText = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        float entrySpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        float xOffset = Utils.convertDpToPixel(mLegend.getXOffset());
        float yOffset = Utils.convertDpToPixel(mLegend.getYOffset());

        int count = mData.getDataSetCount();
        float[] widths = new float[count];
        float total = 0f;
        for (int i = 0; i < count; i++) {
            String label = mData.getDataSetByIndex(i).getLabel();
            float w = (mLegend.getForm() == Legend.LegendForm.NONE ? 0f : formSize + formToText)
                    + (label == null ? 0f : mLegendLabelPaint.measureText(label));
            widths[i] = w;
            total += w + (i < count - 1 ? entrySpace : 0f);
        }

        float startX;
        switch (mLegend.getHorizontalAlignment()) {
            case RIGHT:
                startX = getWidth() - xOffset - total;
                break;
            case CENTER:
                startX = (getWidth() - total) / 2f;
                break;
            default:
                startX = xOffset;
        }
        float height = getLegendHeight();
        if (height == 0f) {
            height = formSize + 2 * yOffset;
        }
        float centerY;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                centerY = mLegend.isDrawInsideEnabled() ? mContentRect.top + height / 2f : height / 2f;
                break;
            case CENTER:
                centerY = getHeight() / 2f;
                break;
            default:
                centerY = mLegend.isDrawInsideEnabled() ? mContentRect.bottom - height / 2f
                        : getHeight() - height / 2f;
        }
        float textBaseline = centerY + Utils.calcTextHeight(mLegendLabelPaint, "ABC") / 2f;

        boolean rtl = mLegend.getDirection() == Legend.LegendDirection.RIGHT_TO_LEFT;
        float x = startX;
        for (int n = 0; n < count; n++) {
            int i = rtl ? count - 1 - n : n;
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            mLegendFormPaint.setColor(set.getColor());
            float formLeft = x;
            switch (mLegend.getForm()) {
                case NONE:
                case EMPTY:
                    break;
                case CIRCLE:
                    canvas.drawCircle(formLeft + formSize / 2f, centerY, formSize / 2f, mLegendFormPaint);
                    break;
                case LINE:
                    mLegendFormPaint.setStrokeWidth(Utils.convertDpToPixel(3f));
                    canvas.drawLine(formLeft, centerY, formLeft + formSize, centerY, mLegendFormPaint);
                    break;
                default:
                    canvas.drawRect(formLeft, centerY - formSize / 2f, formLeft + formSize,
                            centerY + formSize / 2f, mLegendFormPaint);
            }
            float textX = mLegend.getForm() == Legend.LegendForm.NONE ? x : x + formSize + formToText;
            if (set.getLabel() != null) {
                canvas.drawText(set.getLabel(), textX, textBaseline, mLegendLabelPaint);
            }
            x += widths[i] + entrySpace;
        }
    }

    protected void drawMarkers(Canvas canvas) {
        if (mMarker == null || !mDrawMarkers || !valuesToHighlight()) {
            return;
        }
        for (Highlight high : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(high);
            if (e == null) {
                continue;
            }
            float[] pos = getMarkerPosition(high);
            if (!mContentRect.contains(pos[0], pos[1]) && !(pos[0] >= mContentRect.left
                    && pos[0] <= mContentRect.right)) {
                continue;
            }
            mMarker.refreshContent(e, high);
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }
}
