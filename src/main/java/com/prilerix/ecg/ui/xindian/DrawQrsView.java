/*
 * Draws the same kind of sweeping ECG display and adds QRS markers: short vertical ticks at the
 * bottom edge for each sample index in qrsData that falls in a drawn section. Each onDraw raises
 * plotIndex by pointsPerFrame, then draws the current sweep from the left edge, a blank gap of
 * pointGap samples, and what remains of the previous sweep. Sample positions come from sampleRate,
 * paperSpeed and amplitudeGain in millimetres, converted to inches and scaled by the factors given
 * to setScale. setData hands over both lists together; clearData empties them in place and the
 * next draw shows nothing.
 */
package com.prilerix.ecg.ui.xindian;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.prilerix.ecg.R;

import java.util.ArrayList;
import java.util.List;

public class DrawQrsView extends View {
    /**
     * The caller's list as passed to setData, not a copy; clearData empties this same list.
     */
    private ArrayList<Double> recordData = null;
    /**
     * Sample indices into recordData, not pixels; each becomes a tick when it lies in a drawn
     * section.
     */
    private ArrayList<Integer> qrsData = null;
    private Paint gridPaint;
    private Paint wavePaint;
    private Paint qrsPaint;
    private Paint axisPaint;
    private int borderColor;
    private float borderWidth; //笔触刻细
    /**
     * Pixels per inch in each direction; both stay 0 until setScale.
     */
    private float xScale;
    private float yScale;
    private int sampleRate = 300;
    private int paperSpeed = 25;  //纸速
    private int amplitudeGain = 10;
    /**
     * Samples revealed so far, kept across frames and raised on every onDraw.
     */
    private int plotIndex = 0;
    private int pointsPerFrame = 9;
    float mmToInch = 0.03937008f;
    float inchToMm = 25.4f;
    private float lineGapMm = 3.5f;
    private int dataOffset = 0;      // 跳过掠过的区域

    public DrawQrsView(Context context) {
        this(context, null);
    }

    public DrawQrsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain down here, so attributes are read and paints built in one
     * place.
     */
    public DrawQrsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        initPaints();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Reads the same DemoView styleable attributes, with border width defaulting to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DemoView);
        if (a != null) {
            borderColor = a.getColor(R.styleable.DemoView_border_color, 0);
            borderWidth = a.getDimension(R.styleable.DemoView_border_width, 0);
        }
    }

    /**
     * The trace and tick paints are black and 3 px wide; grid and axis paints are light grey.
     */
    private void initPaints() {
        wavePaint = new Paint();
        wavePaint.setColor(Color.rgb(0, 0, 0));
        wavePaint.setStrokeWidth(3);
        wavePaint.setAntiAlias(true);
        wavePaint.setFilterBitmap(true);
        wavePaint.setStyle(Paint.Style.FILL);

        qrsPaint = new Paint();
        qrsPaint.setColor(Color.rgb(0, 0, 0));
        qrsPaint.setStrokeWidth(3);
        qrsPaint.setAntiAlias(true);
        qrsPaint.setFilterBitmap(true);
        qrsPaint.setStyle(Paint.Style.FILL);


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
     * Clears the lists passed to setData in place, so the caller's lists are emptied too;
     * plotIndex is kept, and with no samples onDraw returns at once.
     */
    public void clearData() {
        if (recordData != null)
            recordData.clear();
        if (qrsData != null)
            qrsData.clear();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Same sweep layout as the monitor view, except that rest is plotIndex % visibleCount, so it
     * is 0 right after a full sweep and the current sweep then shows nothing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        if (recordData == null || recordData.size() == 0) {
            return;
        }

        //每次绘制需要掠过的区域
        int visibleCount = (int) Math.ceil((getWidth() / xScale * inchToMm) / paperSpeed * sampleRate);
        //画第一次时，需要掠过的区域（4分格）
        int pointGap = (int) Math.ceil(lineGapMm / paperSpeed * sampleRate);
        // visibleCount is the view width in samples (1000 px at xScale 160 gives 1905) and
        // pointGap the 3.5 mm gap in samples, about 42.
        int centerY = getHeight() / 2;

        // Clamping keeps the sweep within the data; once all samples are shown every later frame
        // repeats the same picture.
        plotIndex += pointsPerFrame;
        if (plotIndex > recordData.size()) {
            plotIndex = recordData.size();
        }

        // First sweep: plotIndex samples from the left edge, x of sample i being i * 25 / 300 mm
        // in pixels.
        if (plotIndex <= visibleCount) {
            float[] linePoints = new float[4 * (plotIndex - 1)];
            int i = 0;
            float lastX = 0, lastY = 0;
            lastX = 0;
            lastY = centerY - recordData.get(i + 0 + dataOffset).floatValue() * amplitudeGain * mmToInch * yScale;
            canvas.drawPoint(lastX, lastY, wavePaint);
            for (i = 0; i < plotIndex - 1; i++) {
                linePoints[4 * i] = lastX;
                linePoints[4 * i + 1] = lastY;
                lastX = (i + 1) * 1.0f / sampleRate * paperSpeed * mmToInch * xScale;
                lastY = centerY - recordData.get(i + 1 + dataOffset).floatValue() * amplitudeGain * mmToInch * yScale;
                linePoints[4 * i + 2] = lastX;

                linePoints[4 * i + 3] = lastY;
            }
            canvas.drawLines(linePoints, wavePaint);
            // Ticks mark QRS indices among samples 0 to plotIndex - 2; each is a vertical line
            // from the bottom edge up 0.1 * amplitudeGain = 1 mm, since qrsMinX and qrsMaxX come
            // out equal.
            if (qrsData != null) {
                for (int j = 0; j < qrsData.size(); j++) {
                    if (qrsData.get(j).intValue() >= 0 + dataOffset && qrsData.get(j).intValue() < plotIndex - 1 + dataOffset) {
                        lastX = (qrsData.get(j).intValue() - dataOffset) * 1.0f / sampleRate * paperSpeed * mmToInch;
                        float qrsMinX = lastX * xScale;
                        lastX = (qrsData.get(j).intValue() - dataOffset) * 1.0f / sampleRate * paperSpeed * mmToInch;
                        float qrsMaxX = lastX * xScale;
                        float qrsMinY = height;
                        float qrsMaxY = height - 0.1f * amplitudeGain * mmToInch * yScale;
                        canvas.drawLine(qrsMinX, qrsMinY, qrsMaxX, qrsMaxY, qrsPaint);
                    }
                }
            }
        } else {
            // 先画掠过前半段部分
            int rest = plotIndex % visibleCount;
            int startOffset = 0;
            // A gap that would run past the right edge wraps to the left and hides the first
            // startOffset samples of this sweep; rest 580 with pointGap 42 gives 622 % 600 = 22.
            if (rest + pointGap <= visibleCount) {
                startOffset = 0;
            } else {
                startOffset = (rest + pointGap) % visibleCount;
            }
            // 先画掠过前部分，从startOffset到示波rest部分到线
            float lastX = startOffset * 1.0f / sampleRate * paperSpeed * mmToInch;
            lastX = lastX * xScale;
            float lastY = centerY;
            // With rest 0 the current sweep has no samples yet, so no point is drawn.
            if (rest > 0) {
                lastY = centerY - recordData.get(plotIndex - rest + startOffset + dataOffset).floatValue() * amplitudeGain * mmToInch * yScale;
                canvas.drawPoint(lastX, lastY, wavePaint);
            }

            // A segment needs at least two samples, so rest 1 leaves only the point.
            if (rest > 1) {
                float[] wrapPoints = new float[4 * (rest - startOffset - 1)];
                for (int i1 = startOffset; i1 < rest - 1; i1++) {
                    wrapPoints[4 * (i1 - startOffset)] = lastX;
                    wrapPoints[4 * (i1 - startOffset) + 1] = lastY;
                    lastX = (i1 + 1) * 1.0f / sampleRate * paperSpeed * mmToInch;
                    lastX = lastX * xScale;
                    lastY = centerY - recordData.get(plotIndex - rest + i1 + 1 + dataOffset).floatValue() * amplitudeGain * mmToInch * yScale;
                    wrapPoints[4 * (i1 - startOffset) + 2] = lastX;
                    wrapPoints[4 * (i1 - startOffset) + 3] = lastY;
                }
                canvas.drawLines(wrapPoints, wavePaint);
                if (qrsData != null) {
                    for (int j = 0; j < qrsData.size(); j++) {
                        // A QRS index q in the current sweep sits at x slot q - (plotIndex -
                        // rest); with plotIndex 630 and rest 30, index 615 lands at slot 15.
                        // Indices hidden by the wrapped gap and the newest sample get no tick.
                        if (qrsData.get(j).intValue() >= plotIndex - rest + startOffset + dataOffset && qrsData.get(j).intValue() < plotIndex - 1 + dataOffset) {
                            lastX = (qrsData.get(j).intValue() - dataOffset - plotIndex + rest) * 1.0f / sampleRate * paperSpeed * mmToInch;
                            float qrsMinX = lastX * xScale;
                            lastX = (qrsData.get(j).intValue() - dataOffset - plotIndex + rest) * 1.0f / sampleRate * paperSpeed * mmToInch;
                            float qrsMaxX = lastX * xScale;
                            float qrsMinY = height;
                            float qrsMaxY = height - 0.1f * amplitudeGain * mmToInch * yScale;
                            canvas.drawLine(qrsMinX, qrsMinY, qrsMaxX, qrsMaxY, qrsPaint);
                        }
                    }
                }
            }

            // 再画剩余部分
            int i = 0;
            // The previous sweep runs from slot rest + pointGap to the right edge; slot k holds
            // sample plotIndex - rest - visibleCount + k, which at k = rest + pointGap is the
            // index read below.
            if ((visibleCount > rest + pointGap + 1)) {
                float[] restPoints = new float[4 * (visibleCount - rest - pointGap - 1)];
                lastX = (rest + pointGap) * 1.0f / sampleRate * paperSpeed * mmToInch;
                lastX = lastX * xScale;
                lastY = centerY - recordData.get(i + plotIndex - visibleCount + pointGap + dataOffset).floatValue() * amplitudeGain * mmToInch * yScale;
                for (int i2 = 0; i2 < visibleCount - rest - pointGap - 1; i2++) {
                    restPoints[4 * i2] = lastX;
                    restPoints[4 * i2 + 1] = lastY;
                    lastX = (rest + pointGap + i2 + 1) * 1.0f / sampleRate * paperSpeed * mmToInch;
                    lastX = lastX * xScale;
                    lastY = centerY - recordData.get(i + plotIndex - visibleCount + pointGap + i2 + 1 + dataOffset).floatValue() * amplitudeGain * mmToInch * yScale;
                    restPoints[4 * i2 + 2] = lastX;
                    restPoints[4 * i2 + 3] = lastY;
                }
                canvas.drawLines(restPoints, wavePaint);
                if (qrsData != null) {
                    for (int j = 0; j < qrsData.size(); j++) {
                        // QRS indices from the first shown sample of the previous sweep up to the
                        // current sweep's start, plotIndex - rest, use that same slot formula;
                        // index 300 at plotIndex 630, rest 30, visibleCount 600 lands at slot 300.
                        if (qrsData.get(j).intValue() >= plotIndex - visibleCount + pointGap + dataOffset && qrsData.get(j).intValue() < plotIndex - rest + dataOffset) {
                            lastX = (qrsData.get(j).intValue() - plotIndex + visibleCount - dataOffset + rest) * 1.0f / sampleRate * paperSpeed * mmToInch;
                            float qrsMinX = lastX * xScale;
                            lastX = (qrsData.get(j).intValue() - plotIndex + visibleCount - dataOffset + rest) * 1.0f / sampleRate * paperSpeed * mmToInch;
                            float qrsMaxX = lastX * xScale;
                            float qrsMinY = height;
                            float qrsMaxY = height - 0.1f * amplitudeGain * mmToInch * yScale;
                            canvas.drawLine(qrsMinX, qrsMinY, qrsMaxX, qrsMaxY, qrsPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Both factors start at 0, so this has to be called before the trace has any extent.
     */
    public void setScale(float xScale, float yScale) {//view缩放
        this.xScale = xScale;
        this.yScale = yScale;
    }

    /**
     * Keeps both lists by reference; a null qrsData only suppresses the ticks, and plotIndex is
     * not reset.
     */
    public void setData(ArrayList<Double> data, ArrayList<Integer> qrsData) {
        this.recordData = data; //心电图点数
        this.qrsData = qrsData;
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

    public List<Integer> getQrsData() {
        return qrsData;
    }
}
