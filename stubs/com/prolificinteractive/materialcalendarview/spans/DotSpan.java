// Stand-in for the customised MaterialCalendarView 2.x fork (com.prolificinteractive.materialcalendarview), which no registry serves.
package com.prolificinteractive.materialcalendarview.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/** Draws a small filled dot centred under the text. */
public class DotSpan implements LineBackgroundSpan {
    public static final float DEFAULT_RADIUS = 3;

    private final float radius;
    private final int color;

    public DotSpan() {
        this(DEFAULT_RADIUS, 0);
    }

    public DotSpan(int color) {
        this(DEFAULT_RADIUS, color);
    }

    public DotSpan(float radius) {
        this(radius, 0);
    }

    public DotSpan(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    public float getRadius() {
        return radius;
    }

    public int getColor() {
        return color;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline,
                               int bottom, CharSequence charSequence, int start, int end, int lineNum) {
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        if (color != 0) {
            paint.setColor(color);
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((left + right) / 2f, bottom + radius, radius, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
