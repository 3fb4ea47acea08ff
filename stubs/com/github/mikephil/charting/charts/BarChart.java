// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no Maven registry serves.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Utils;

/** Draws each entry as a bar of the data's bar width, centred on its x value. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawValueAboveBar = true;
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBarRect = new RectF();

    public BarChart(Context context) {
        super(context);
        init(); // after the fields of every class above are set
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(); // after the fields of every class above are set
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(); // after the fields of every class above are set
    }

    @Override
    protected void init() {
        super.init();
        mBarPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    @Override
    protected float getXPadding() {
        return mData.getBarWidth() / 2f;
    }

    private boolean barRect(BarEntry e) {
        float half = mData.getBarWidth() / 2f;
        float top = Math.max(e.getY(), 0f);
        float bottom = Math.min(e.getY(), 0f);
        mBarRect.set(getPixelX(e.getX() - half), getPixelY(top, mAxisLeft),
                getPixelX(e.getX() + half), getPixelY(Math.max(bottom, mAxisLeft.mAxisMinimum), mAxisLeft));
        return mBarRect.right >= mContentRect.left && mBarRect.left <= mContentRect.right;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (IBarDataSet set : mData.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (!barRect(e)) {
                    continue;
                }
                mBarPaint.setColor(set.getColor(j));
                canvas.drawRect(mBarRect, mBarPaint);
            }
        }
    }

    @Override
    protected void drawHighlighted(Canvas canvas) {
        if (!valuesToHighlight()) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            IBarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = (BarEntry) mData.getEntryForHighlight(h);
            if (e == null || !barRect(e)) {
                continue;
            }
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            canvas.drawRect(mBarRect, mHighlightPaint);
        }
    }

    @Override
    protected void drawValues(Canvas canvas) {
        int visible = 0;
        for (IBarDataSet set : mData.getDataSets()) {
            for (int j = 0; j < set.getEntryCount(); j++) {
                float x = set.getEntryForIndex(j).getX();
                if (x >= getLowestVisibleX() && x <= getHighestVisibleX()) {
                    visible++;
                }
            }
        }
        if (visible >= mMaxVisibleCount) {
            return;
        }
        float offset = Utils.convertDpToPixel(4.5f);
        for (IBarDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(Utils.convertDpToPixel(set.getValueTextSize()));
            float textHeight = Utils.calcTextHeight(mValuePaint, "8");
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                if (!barRect(e)) {
                    continue;
                }
                float cx = mBarRect.centerX();
                if (cx < mContentRect.left || cx > mContentRect.right) {
                    continue;
                }
                boolean negative = e.getY() < 0f;
                float y;
                if (mDrawValueAboveBar) {
                    y = negative ? mBarRect.bottom + offset + textHeight : mBarRect.top - offset;
                } else {
                    y = negative ? mBarRect.bottom - offset : mBarRect.top + offset + textHeight;
                }
                canvas.drawText(Utils.formatNumber(e.getY(), 1), cx, y, mValuePaint);
            }
        }
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        BarEntry e = (BarEntry) mData.getEntryForHighlight(high);
        if (e == null) {
            return new float[]{high.getDrawX(), high.getDrawY()};
        }
        barRect(e);
        return new float[]{mBarRect.centerX(), mBarRect.top};
    }

    /** Colour behind the bars when the grid background is drawn. */
    public void setBarBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color == 0 ? Color.TRANSPARENT : color);
    }
}
