package com.prilerix.framework_common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler to pick a number by dragging it under a fixed centre mark. setValue gives the
 * start value, the range and the step; every change of the value under the mark is reported to the
 * listener.
 */
public class RulerView extends View {

    /** Told the value under the centre mark whenever it changes. */
    public interface OnValueChangeListener {
        void onValueChange(float valueOnCenter);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float stepWidth;

    private int minValue = 0;
    private int maxValue = 100;
    private int step = 1;
    /** Value under the centre mark, in steps from minValue, as a float while dragging. */
    private float position;
    private float lastX;
    private int lastReported = Integer.MIN_VALUE;
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        stepWidth = 10 * density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        markPaint.setColor(Color.rgb(0x36, 0x9b, 0xf7));
        markPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows value under the mark, on a ruler from min to max in the given step.
     */
    public void setValue(int value, int min, int max, int step) {
        this.minValue = min;
        this.maxValue = Math.max(min, max);
        this.step = Math.max(1, step);
        int clamped = Math.max(minValue, Math.min(maxValue, value));
        position = (clamped - minValue) / (float) this.step;
        report();
        invalidate();
    }

    public float getValue() {
        return minValue + Math.round(position) * step;
    }

    private int maxPosition() {
        return (maxValue - minValue) / step;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                position += (lastX - event.getX()) / stepWidth;
                position = Math.max(0, Math.min(maxPosition(), position));
                lastX = event.getX();
                report();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                position = Math.round(position);
                report();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void report() {
        int current = Math.round(position);
        if (current != lastReported) {
            lastReported = current;
            if (listener != null) {
                listener.onValueChange(minValue + current * step);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float height = getHeight();
        int first = (int) Math.floor(position - centerX / stepWidth) - 1;
        int last = (int) Math.ceil(position + centerX / stepWidth) + 1;
        for (int i = Math.max(0, first); i <= Math.min(maxPosition(), last); i++) {
            float x = centerX + (i - position) * stepWidth;
            int value = minValue + i * step;
            boolean major = value % (10 * step) == 0;
            float lineHeight = major ? height * 0.45f : height * 0.25f;
            canvas.drawLine(x, 0, x, lineHeight, linePaint);
            if (major) {
                canvas.drawText(String.valueOf(value), x, lineHeight + 16 * density, textPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, height * 0.6f, markPaint);
    }
}
