/*
 * Draws a 40dp ring made of two arcs: a white stroke for the completed part and a grey stroke for
 * the rest. Both start at the top and run clockwise. onSizeChanged insets the arc bounds from the
 * view edges, onDraw splits the circle by progress/max, and onMeasure fixes the size whatever the
 * parent asks for.
 */
package com.prilerix.ecg.ui.aniview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.prilerix.ecg.R;

class AnnularView extends View {
    private int max = 100;
    private int progress = 0;

    private Paint backgroundPaint;
    private Paint foregroundPaint;

    private RectF arcBounds;

    public AnnularView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    public AnnularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(DensityUtil.dpToPx(3, getContext()));
        foregroundPaint.setColor(Color.WHITE);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(DensityUtil.dpToPx(3, getContext()));
        backgroundPaint.setColor(context.getResources().getColor(R.color.kprogresshud_grey_color));

        arcBounds = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int border = DensityUtil.dpToPx(4, getContext());
        // A 4dp inset keeps the 3dp stroke, which is centred on the bounds, from being clipped at
        // the view edges.
        arcBounds.set(border, border, w - border, h - border);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For example, progress 25 of 100 gives 90°, so white runs from 270° (the top) through 90°
        // and grey covers the remaining 270°.
        float angle = progress * 360f / max;
        canvas.drawArc(arcBounds, 270, angle, false, foregroundPaint);
        canvas.drawArc(arcBounds, 270 + angle, 360 - angle, false, backgroundPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Ignores the measure specs and always reports a 40dp square.
        int minSize = DensityUtil.dpToPx(40, getContext());
        setMeasuredDimension(minSize, minSize);
    }

}
