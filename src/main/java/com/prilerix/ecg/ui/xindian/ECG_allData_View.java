/*
 * Draws a whole list of raw samples across the full view width as one red polyline, giving each
 * sample an equal share of the width. onLayout and setData both compute xStep from the current
 * width and sample count. valueToY puts the integer value 2048 on the vertical midline at eight
 * counts per pixel.
 */
package com.prilerix.ecg.ui.xindian;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.prilerix.ecg.R;

import java.util.ArrayList;

public class ECG_allData_View extends View {

    private ArrayList<Double> recordData;
    private float xStep;
    private float baseline;
    private int sampleCount;
    private int viewWidth, viewHeight;

    public ECG_allData_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(getResources().getColor(R.color.trans));
    }

    public ECG_allData_View(Context context) {
        super(context);
        this.setBackgroundColor(getResources().getColor(R.color.trans));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            if (recordData != null)
                sampleCount = recordData.size();
            // Computed on a changed layout from the data present then, and again by setData. With
            // no data this divides by 0 and gives an infinite step until setData brings some.
            xStep = (float) viewWidth / sampleCount;
            // Vertical midline, where valueToY places the value 2048.
            baseline = viewHeight / 2f;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWave(canvas);
    }

    /**
     * 绘制波形
     */
    private void drawWave(Canvas canvas) {
        // One path runs from sample 0 at x = 0 to sample n - 1 at (n - 1) * xStep, one step short
        // of the right edge; with no data an empty path is drawn.
        Paint paintLine = new Paint();
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setColor(this.getResources().getColor(R.color.red));
        paintLine.setStrokeWidth(1);
        Path pathWave = new Path();
        if (recordData != null && recordData.size() > 0) {
            pathWave.moveTo(0.0f, valueToY(recordData.get(0)));
            for (int i = 1; i < recordData.size(); i++) {
                pathWave.lineTo(i * xStep, valueToY(recordData.get(i)));
            }
        }
        canvas.drawPath(pathWave, paintLine);
    }

    /**
     * 转换坐标
     */
    private float valueToY(double y) {
        float newY;
        int b = (int) y;
        newY = (b - 2048) * -1 / 8;
        newY += baseline;
        return newY;
    }

    /**
     * Recomputes xStep for the new data against the last layout's width and redraws.
     */
    public void setData(ArrayList<Double> data) {
        this.recordData = data; //每页心电图数据
        // A null list keeps the previous sampleCount.
        if (recordData != null)
            sampleCount = recordData.size();
        // Before the first layout viewWidth is 0, so xStep stays 0 until a changed layout
        // recomputes it.
        xStep = (float) viewWidth / sampleCount;
        invalidate();
    }

}
