/*
 * Draws a horizontally scrollable ECG trace at a fixed 30 / 18 px per sample, plus a grey thumb
 * along the bottom that shows which part of the record is on screen. Touch moves add to
 * scrollDelta and invalidate; drawTrace then folds scrollDelta into scrollOffset, clamps it and
 * adds to the path only samples whose x lies in view. onLayout and setData derive minScroll and
 * the thumb size from the width and sample count. touchDownX and scrollOffset are static, so every
 * instance shares one touch anchor and one scroll position.
 */
package com.prilerix.ecg.ui.xindian;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.prilerix.ecg.R;

import java.util.ArrayList;

public class WH_ECGView extends View {

    private int viewWidth, viewHeight; // 元件宽高
    private int originX; // 原点x坐标
    private float baselineY; // 基准线y坐标
    private ArrayList<Double> recordData;

    private int rowSpacing; // 当前view行间距
    private int colSpacing; // 当前view列间距
    private float pointSpacing; // 每个数据点之间的间距
    private float gridDivisions; // 单位1分格被分成几格
    private int pointCount; // 心电图数据的数量

    private static float touchDownX; // 手指按下x轴坐标
    private float scrollDelta; // 手指滑动delta
    private static float scrollOffset; // 滚动偏移.
    private float minScroll; // 最小滚动偏移
    private float xStepValue; // 1倍速时每个数据间隔距离
    /**
     * The thumb's width: view width times the fraction of the trace that fits on screen.
     */
    private float totalWidth; // 滚动条宽度
    /**
     * Trace length over view width; scroll offsets are divided by it to place the thumb.
     */
    private float scaleFactor; // 当前放大倍数
    private int gridsPerMm = 18;
    /**
     * The thumb fills the lowest bottomMargin + 20 px.
     */
    private int bottomMargin = 80;

    public WH_ECGView(Context context) {
        super(context);
        this.setBackgroundColor(getResources().getColor(R.color.trans));
    }

    public WH_ECGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(getResources().getColor(R.color.trans));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // A changed layout resets scrolling to the start of the trace.
        if (changed) {
            originX = 0;
            gridDivisions = 30;
            viewWidth = this.getWidth();
            viewHeight = this.getHeight();
            rowSpacing = (int) (viewHeight / (int) gridDivisions);
            colSpacing = (int) (viewWidth / (int) gridDivisions);
            // Midpoint of the area above bottomMargin, rounded down by integer division.
            baselineY = (viewHeight - bottomMargin) / 2;
            // 30 / 18, about 1.67 px per sample.
            pointSpacing = (float) (gridDivisions / gridsPerMm);
            if (recordData != null) {
                pointCount = recordData.size();
            }
            scrollDelta = 0;
            scrollOffset = 0;
            // A trace longer than the view gives a negative minScroll, so scrollOffset ranges from
            // minScroll up to 0.
            minScroll = viewWidth - pointSpacing * pointCount;
            xStepValue = (float) viewWidth / pointCount; // x轴上每个数据之间的间隔距离
            // With width 1000 and 3000 samples the trace is 5000 px, so the thumb is 200 px wide,
            // scaleFactor is 5 and minScroll is -4000.
            totalWidth = (float) viewWidth * viewWidth / (pointSpacing * pointCount);
            scaleFactor = (viewWidth / totalWidth);
            Log.e("json", "本页面宽： " + viewWidth + "  高:" + viewHeight);

        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrace(canvas);
    }

    /**
     * 绘制波形及底部滚动条
     *
     * @param canvas
     */
    private void drawTrace(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.gainsboro));
        paint.setStrokeWidth(2);
        Path path = new Path();
        scrollOffset += scrollDelta; // scrollDelta是拖动时手指的滑动变化值,正数向右,负数向左
        scrollDelta = 0;
        // Clamping after the delta is added keeps the trace from scrolling past its start or end.
        if (scrollOffset > originX)
            scrollOffset = originX;
        else if (scrollOffset < minScroll)// 不能滚超出min位置
            scrollOffset = minScroll;
        if (recordData != null) {

            // The search starts at sample 1, and the first sample with x at or above 0 begins the
            // path.
            int i = 1;
            for (; i < recordData.size(); i++) {
                float startX = originX + pointSpacing * i + scrollOffset;
                // 不需要画那么多数据,只开始画起点大于0的区域
                if (startX >= 0) {
                    path.moveTo(startX, valueToY(recordData.get(i)));
                    break;// 画到起点就break
                }
            }
            // 没有找到起点时从头开始画
            if (i >= recordData.size()) {
                i = 1;
            }
            for (; i < recordData.size(); i++) {
                // Samples beyond viewWidth + pointSpacing are left out, though the loop still
                // visits every remaining index.
                if ((originX + (pointSpacing) * i + scrollOffset) < (viewWidth + pointSpacing)) {
                    float startX = (originX + (pointSpacing) * i);
                    path.lineTo(scrollOffset + startX, valueToY(recordData.get(i)));
                }
            }
        }
        canvas.drawPath(path, paint);

        Paint bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(getResources().getColor(R.color.lightgrey));
        bgPaint.setStrokeWidth(1);
        Path bgPath = new Path();

        // The scroll offset shrunk by scaleFactor; in the layout example, scrollOffset -4000 puts
        // the thumb at 800 to 1000.
        float start_x = (0.0f - scrollOffset) / scaleFactor;
        bgPath.moveTo(start_x, viewHeight - bottomMargin - 20);
        bgPath.lineTo(start_x + totalWidth, viewHeight - bottomMargin - 20);
        bgPath.lineTo(start_x + totalWidth, viewHeight);
        bgPath.lineTo(start_x, viewHeight);
        canvas.drawPath(bgPath, bgPaint);
    }

    /**
     * Always consumes the event. A move redraws using the distance since the previous touch point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX(); // 相对当前元件的距离
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging right gives a positive delta, which raises scrollOffset toward 0 and
                // brings earlier samples into view.
                scrollDelta += event.getX() - touchDownX;
                touchDownX = event.getX();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Integer arithmetic before baselineY is added: 2448 gives 400 * -1 * 3 / 4 = -300, i.e. 300
     * px above the baseline, so four counts span three pixels and 2049 rounds to 0.
     */
    private float valueToY(double value) {
        return ((int) value - 2048) * -1 * 3 / 4 + baselineY;
    }

    /**
     * pointCount, minScroll and the thumb size are recomputed on a changed layout and when data
     * is set.
     */
    public void setData(ArrayList<Double> data) {
        this.recordData = data;
        // A null list keeps the earlier counts and sizes.
        if (data != null) {
            pointCount = data.size();
            minScroll = viewWidth - pointSpacing * pointCount;
            xStepValue = (float) viewWidth / pointCount;
            totalWidth = (float) viewWidth * viewWidth / (pointSpacing * pointCount);
            scaleFactor = (viewWidth / totalWidth);
        }
        invalidate();
    }

}
