/*
 * Draws an ECG-style paper grid on a white background, with thin lines every tenth and thick lines
 * every half of xdpi/2.54 pixels. Horizontal lines are mirrored about the vertical centre.
 * onSizeChanged reads the display density and calls rebuildGrid, which fills two reusable Paths
 * that onDraw strokes: minor first, then major on top.
 */
package com.prilerix.ecg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class EcgGridView extends View {

    @NonNull
    private final Paint paint;

    private Path majorGridPath;
    private Path minorGridPath;

    private int width;
    private int height;

    public EcgGridView(Context context) {
        this (context, null);
    }

    public EcgGridView(Context context, @Nullable AttributeSet attrs) {
        this (context, attrs, 0);
    }

    public EcgGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
        paint = new Paint ();
        setBackgroundColor (Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw (canvas);
        paint.setStyle (Paint.Style.STROKE);
        paint.setAntiAlias (true);
        paint.setStrokeWidth (1f);
        paint.setColor (Color.rgb (224, 224, 224));
        // Both paths use one colour, so only the stroke width tells major lines from minor ones.
        canvas.drawPath (minorGridPath, paint);

        paint.setColor (Color.rgb (224, 224, 224));
        paint.setStrokeWidth (2.5f);
        canvas.drawPath (majorGridPath, paint);

    }

    private float pixelsPerMmX, pixelsPerMmY;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        WindowManager windowManager = (WindowManager) getContext ().getSystemService (Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay ().getMetrics (displayMetrics);
        float xdpi = displayMetrics.xdpi;
        // xdpi/2.54 is pixels per centimetre, so a tenth gives the millimetre minor step and half
        // gives the five-millimetre major step. With xdpi 254 that value is 100, giving steps of
        // 10 and 50 pixels.
        pixelsPerMmX = xdpi / 2.54f * 1;
        float ydpi = displayMetrics.ydpi;
        pixelsPerMmY = ydpi / 2.54f * 1;
        // Vertical spacing takes the horizontal density, which keeps the cells square in pixels.
        pixelsPerMmY = pixelsPerMmX;

        width = w;
        height = h;

        // rebuildGrid reads width, height and both densities, so they are assigned first.
        rebuildGrid ();
        super.onSizeChanged (w, h, oldw, oldh);
    }

    private void rebuildGrid() {
        // The paths are allocated once and rewound on each resize.
        if (minorGridPath == null) {
            minorGridPath = new Path ();
            majorGridPath = new Path ();
        }
        minorGridPath.rewind ();
        majorGridPath.rewind ();
        // 竖线 从0开始，每5个为一个单位长度
        float eachX = 0;
        int CountX = ((int) ((width / (pixelsPerMmX / 10f)))) + 1;
        for (int i = 0; i < CountX; i++) {
            // Every fifth minor position falls on a thick line and is skipped. With width 1000 and
            // step 10, the 101 positions yield 80 thin lines.
            if (i % 5 != 0) {
                minorGridPath.moveTo (eachX, 0);
                minorGridPath.lineTo (eachX, height);
            }
            eachX += pixelsPerMmX / 10;
        }

        float eachY = 0;
        int CountY = ((int) ((height / (pixelsPerMmY / 10)))) + 1;

        // Thin horizontal lines come in pairs above and below height/2. With height 600 and step
        // 10, CountY is 61, and offsets 10 to 290 are used except multiples of 50.
        for (int i = 0; i < CountY / 2; i++) {
            if (i % 5 != 0) {
                minorGridPath.moveTo (0, (height / 2) + eachY);
                minorGridPath.lineTo (width, (height / 2) + eachY);
                minorGridPath.moveTo (0, (height / 2) - eachY);
                minorGridPath.lineTo (width, (height / 2) - eachY);
            }
            eachY += pixelsPerMmY / 10;
        }
        // 粗线
        eachX = 0;
        // With width 1000 and density 100, this gives 21 thick vertical lines at 0, 50 and so on
        // up to 1000.
        int countX = ((int) ((2 * width / pixelsPerMmX))) + 1;
        for (int i = 0; i < countX; i++) {
            majorGridPath.moveTo (eachX, 0);
            majorGridPath.lineTo (eachX, height);
            eachX += pixelsPerMmX / 2;
        }
        majorGridPath.moveTo (0, height / 2);
        majorGridPath.lineTo (width, height / 2);
        // The centre line is already drawn, so the loop starts one step out. With height 600,
        // countY is 14, and offsets 50 to 300 are drawn on each side.
        int countY = ((int) (2 * height / pixelsPerMmY)) + 2;
        eachY = pixelsPerMmY / 2;
        for (int i = 1; i < countY / 2; i++) {
            majorGridPath.moveTo (0, height / 2 + eachY);
            majorGridPath.lineTo (width, (height / 2) + eachY);
            majorGridPath.moveTo (0, (height / 2) - eachY);
            majorGridPath.lineTo (width, (height / 2) - eachY);
            eachY += pixelsPerMmY / 2;
        }
    }
}
