/*
 * Draws an ECG trace as a sweeping monitor display: each onDraw call raises plotIndex by
 * pointsPerFrame samples and redraws the current sweep from the left edge. A blank gap of pointGap
 * samples runs ahead of the current sweep, and beyond it the older sweep that is being overwritten
 * is still shown. Samples map to pixels through a paper model (sampleRate samples per second,
 * paperSpeed mm per second, amplitudeGain mm per unit), converted to inches and multiplied by the
 * factors given to setScale. plotIndex persists between frames and setData does not reset it.
 */
package com.prilerix.ecg.ui.xindian;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.prilerix.ecg.R;

import java.util.ArrayList;
import java.util.List;

public class DemoView extends View {
    private Paint gridPaint;
    private Paint axisPaint;
    private Paint borderPaint;
    private int borderColor;
    private float borderWidth;
    private float xScale;
    private float yScale;
    /**
     * The caller's list as passed to setData, not a copy; null or empty makes onDraw draw nothing.
     */
    private List<Double> recordData = null;
    private List<Double> pendingData = new ArrayList<Double>();
    /**
     * 300 samples per second; with paperSpeed 25 mm/s one sample spans 25 / 300, about 0.083 mm.
     */
    private int sampleRate = 300;
    private int paperSpeed = 25;
    /**
     * Vertical millimetres per data unit, so a value of 1.0 sits 10 mm above centerY.
     */
    private int amplitudeGain = 10;
    private int centerY;
    /**
     * Number of samples revealed so far; kept across frames and raised by pointsPerFrame on every
     * onDraw.
     */
    private int plotIndex = 0;
    private int pointsPerFrame = 9;
    /**
     * Scratch coordinates shared by onDraw's loops, carrying each segment's end point into the
     * next segment's start.
     */
    float lastX, lastY, nextX, nextY;
    int startOffset, remainder;
    /**
     * Segment buffers for drawLines, four floats (x0, y0, x1, y1) per segment, allocated anew each
     * frame.
     */
    float[] linePoints;
    float[] wrapPoints;
    float[] restPoints;
    /**
     * Equals 1 / 25.4, turning millimetres into inches before xScale or yScale turns inches into
     * pixels.
     */
    float mmToInch = 0.03937008f;
    float inchToMm = 25.4f;
    /**
     * At 25 mm/s and 300 samples/s this 3.5 mm gap becomes ceil(3.5 / 25 * 300), about 42 blank
     * samples.
     */
    private float lineGapMm = 3.5f;  // 图像绘制红线gap
    //每次绘制需要掠过的区域(单次扫描最大显示范围)
    int visibleCount;
    //画第一次时，需要掠过的区域（4分格）
    int pointGap;
    private int dataOffset = 0;      // 跳过掠过的区域

    /**
     * Chains to the three-argument constructor, whose paints use fixed colors and do not read the
     * DemoView attributes.
     */
    public DemoView(Context context) {
        this(context, null, 0);
        recordData = new ArrayList<>();
    }

    /**
     * The trace paint takes border_color (default 0, fully transparent) and border_width (default
     * 2.5) from the layout attributes; the TypedArray is recycled in finally even if reading
     * throws.
     */
    public DemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context context1 = context;
        TypedArray a = context1.getTheme().obtainStyledAttributes(attrs, R.styleable.DemoView, 0, 0);
        try {
            borderColor = a.getColor(R.styleable.DemoView_border_color, 0);
            borderWidth = a.getDimension(R.styleable.DemoView_border_width, 2.5f);
        } finally {
            a.recycle();
        }
        recordData = new ArrayList<>();
        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);
        borderPaint.setFilterBitmap(true);
        borderPaint.setStyle(Paint.Style.FILL);

        gridPaint = new Paint();
        gridPaint.setColor(Color.rgb(239, 239, 239));
        gridPaint.setStrokeWidth(1);
        gridPaint.setAntiAlias(true);
        gridPaint.setFilterBitmap(true);
        gridPaint.setStyle(Paint.Style.FILL);
        axisPaint = new Paint();
        axisPaint.setColor(Color.rgb(239, 239, 239));
        axisPaint.setStrokeWidth(2);
        axisPaint.setAntiAlias(true);
        axisPaint.setFilterBitmap(true);
        axisPaint.setStyle(Paint.Style.FILL);
    }

    public DemoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        recordData = new ArrayList<Double>();
        borderPaint = new Paint();
        borderPaint.setColor(Color.rgb(255, 0, 0));
        borderPaint.setStrokeWidth(1);
        borderPaint.setAntiAlias(true);
        borderPaint.setFilterBitmap(true);
        borderPaint.setStyle(Paint.Style.FILL);

        gridPaint = new Paint();
        gridPaint.setColor(Color.rgb(239, 239, 239));
        gridPaint.setStrokeWidth(1);
        gridPaint.setAntiAlias(true);
        gridPaint.setFilterBitmap(true);
        gridPaint.setStyle(Paint.Style.FILL);
        axisPaint = new Paint();
        axisPaint.setColor(Color.rgb(239, 239, 239));
        axisPaint.setStrokeWidth(2);
        axisPaint.setAntiAlias(true);
        axisPaint.setFilterBitmap(true);
        axisPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Advances the sweep and draws it in one of two layouts: before the first full width only the
     * samples so far from the left edge, afterwards the new sweep plus what remains of the
     * previous sweep right of the gap.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (recordData == null || recordData.size() == 0) {
            return;
        }
        //每次绘制需要掠过的区域
        visibleCount = (int) Math.ceil((getWidth() / xScale * inchToMm) / paperSpeed * sampleRate);
        //画第一次时，需要掠过的区域（4分格）
        pointGap = (int) Math.ceil(lineGapMm / paperSpeed * sampleRate);
        // visibleCount above is the width in samples, e.g. 1000 px at xScale 160 is 6.25 in,
        // 158.75 mm, 6.35 s, so 1905 samples; centerY is the zero line for valueToY.
        centerY = getHeight() / 2;

        // Clamping to the list size keeps the sweep inside the data; once every sample is shown
        // each later frame draws the same picture.
        plotIndex += pointsPerFrame;
        if (plotIndex > recordData.size()) {
            plotIndex = recordData.size();
        }

        // First sweep: samples 0 to plotIndex - 1 sit at x slots 0 to plotIndex - 1, joined by
        // plotIndex - 1 segments.
        if (plotIndex <= visibleCount) {
            // 不用画掠过区域，直接画成后一个点到前一个点之间的线段
            linePoints = new float[4 * (plotIndex - 1)];
            int i = 0;
            lastX = indexToX(0);
            lastY = valueToY(recordData.get(i + dataOffset));
            // The lone point keeps a one-sample trace visible, since linePoints is then empty.
            canvas.drawPoint(lastX, lastY, borderPaint);
            for (i = 0; i < plotIndex - 1; i++) {
                linePoints[4 * i] = lastX;
                linePoints[4 * i + 1] = lastY;
                nextX = indexToX(i + 1);
                nextY = valueToY(recordData.get(i + 1 + dataOffset));
                linePoints[4 * i + 2] = nextX;
                linePoints[4 * i + 3] = nextY;
                lastX = nextX;
                lastY = nextY;
            }
            canvas.drawLines(linePoints, borderPaint);


        } else {
            // 先画掠过前半段部分
            remainder = (plotIndex - 1) % visibleCount + 1;
            // If the gap would run past the right edge it wraps to the left and hides the first
            // startOffset samples of this sweep; remainder 580 with pointGap 42 gives 622 % 600 =
            // 22.
            if (remainder + pointGap <= visibleCount) {
                startOffset = 0;
            } else {
                startOffset = (remainder + pointGap) % visibleCount;
            }
            // 先画掠过前部分，从startOffset到示波rest部分到线
            int i = 0;
            lastX = indexToX(startOffset);
            // x slot k of the current sweep shows sample plotIndex - remainder + k.
            lastY = valueToY(recordData.get(i + plotIndex - remainder + startOffset + dataOffset));
            canvas.drawPoint(lastX, lastY, borderPaint);
            // With remainder 1 the current sweep has no segment yet, only the dot.
            if (remainder > 1) {
                wrapPoints = new float[4 * (remainder - startOffset - 1)];
                for (i = startOffset; i < remainder - 1; i++) {
                    wrapPoints[4 * (i - startOffset)] = lastX;
                    wrapPoints[4 * (i - startOffset) + 1] = lastY;
                    nextX = indexToX(i + 1);
                    nextY = valueToY(recordData.get(i + plotIndex - remainder + 1 + dataOffset));
                    wrapPoints[4 * (i - startOffset) + 2] = nextX;
                    wrapPoints[4 * (i - startOffset) + 3] = nextY;
                    lastX = nextX;
                    lastY = nextY;
                }
                canvas.drawLines(wrapPoints, borderPaint);
            }
            // 再画剩余部分
            if ((visibleCount > remainder + pointGap + 1)) {
                restPoints = new float[4 * (visibleCount - remainder - pointGap - 1)];
                lastX = indexToX(remainder + pointGap);
                lastY = valueToY(recordData.get(plotIndex - visibleCount + pointGap + dataOffset));

                for (i = 0; i < visibleCount - remainder - pointGap - 1; i++) {
                    restPoints[4 * i] = lastX;
                    restPoints[4 * i + 1] = lastY;
                    nextX = indexToX(remainder + pointGap + i + 1);
                    nextY = valueToY(recordData.get(i + plotIndex - visibleCount + pointGap + 1 + dataOffset));
                    restPoints[4 * i + 2] = nextX;
                    restPoints[4 * i + 3] = nextY;
                    lastX = nextX;
                    lastY = nextY;
                }

                canvas.drawLines(restPoints, borderPaint);
            }
        }
    }

    /**
     * Pixel x of slot i: i * 25 / 300 mm, in inches, times xScale; slot 300 lies 25 mm, about 0.98
     * in, from the left edge.
     */
    private float indexToX(int i) {
        //计算x轴需乘缩放系数
        return (i * getXItem()) * mmToInch * xScale;
    }

    /**
     * Pixel y of a value: centerY minus value * 10 mm in pixels, so positive values rise; yScale 0
     * puts every point on centerY.
     */
    private float valueToY(Double y) {
        //计算y轴需乘缩放系数
        return centerY - y.floatValue() * getYItem() * mmToInch * yScale;
    }

    /**
     * Both factors start at 0; with xScale 0 every slot maps to x = 0, so this must be called
     * before the trace has any width.
     */
    public void setScale(float xScale, float yScale) {
        //view缩放
        this.xScale = xScale;
        this.yScale = yScale;
    }

    /**
     * Keeps plotIndex, so a new list continues the sweep at the same position, clamped to its
     * size.
     */
    public void setData(List<Double> data) {
        recordData = data; //心电图点数
        invalidate();
    }

    /**
     * Millimetres per sample, 25 / 300, about 0.083 mm.
     */
    private float getXItem() { //波形间的横向距离
        return 1.0f / sampleRate * paperSpeed;
    }

    private float getYItem() { //波形间的纵向距离
        return amplitudeGain;
    }

    public double getXItemLength() {
        return getXItem();
    }

    public double getYItemLength() {
        return getYItem();
    }

    public List<Double> getRecordData() {
        return recordData;
    }
}
