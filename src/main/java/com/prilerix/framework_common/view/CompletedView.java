/*
 * Draws a circular progress indicator: a filled disc, a full background ring around it, and an arc
 * over the ring whose sweep is proportional to progress out of max. Sizes and colours come from
 * the TasksCompletedView attributes in the constructor, Paints are built once, and each
 * setProgress call schedules a redraw. Only the XML-inflation constructor is present.
 */
package com.prilerix.framework_common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.prilerix.framework_common.R;

public class CompletedView extends View{

    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint fillPaint;

    private float strokeWidth;
    private float radius;  // 圆形的半径
    private float ringRadius;  // 圆圈的半径
    private int centerX;  // 圆心的x坐标
    private int centerY;  // 圆心的y坐标

    private int progress;  // 当前进度

    /**
     * progress/max sets the fraction of the ring that is filled; max stays 100 because nothing
     * here changes it.
     */
    private int max = 100;  // 最大进度
    private int circleColor; // 圆的颜色
    private int ringColor;  // 圆环的颜色
    private int ringBgColor; // 圆环背景的颜色

    public CompletedView(Context context,AttributeSet attrs) {
        super(context,attrs);

        readAttributes(context, attrs);

        initPaints();

    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,R.styleable.TasksCompletedView, 0, 0);

        // The fallbacks are raw pixels, not dp: radius 80 and stroke 10.
        radius = a.getDimension(R.styleable.TasksCompletedView_radius,80);
        strokeWidth = a.getDimension(R.styleable.TasksCompletedView_strokeWidth,10);

        circleColor = a.getColor(R.styleable.TasksCompletedView_circleColor, Color.WHITE);
        ringColor = a.getColor(R.styleable.TasksCompletedView_ringColor, Color.WHITE);
        ringBgColor = a.getColor(R.styleable.TasksCompletedView_ringBgColor, Color.WHITE);

        // A stroke is centred on its path, so adding half the stroke puts the ring's inner edge
        // exactly on the disc edge; for example, 80 + 10/2 = 85 gives a ring spanning 80 to 90.
        ringRadius = radius + strokeWidth / 2;
    }

    private void initPaints(){

        //填充圆形
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);  // 消除锯齿
        fillPaint.setColor(circleColor);
        fillPaint.setStyle(Paint.Style.FILL);  // 设置实心

        //画背景圆环
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);  // 消除锯齿
        backgroundPaint.setColor(ringBgColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);  // 设置空心
        backgroundPaint.setStrokeWidth(strokeWidth);  // 设置圆环宽度


        //画进度
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);  // 消除锯齿
        progressPaint.setColor(ringColor);  // 设置进度颜色
        progressPaint.setStyle(Paint.Style.STROKE);  // 设置空心
        progressPaint.setStrokeWidth(strokeWidth);  // 设置圆环宽度


    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The centre is recomputed on every draw, so the indicator stays centred after resizes;
        // the drawing is not clipped to fit if the view is smaller than the ring.
        centerX = getWidth()/2;  // 获取圆心的x坐标
        centerY = getHeight()/2;  // 获取圆心的y坐标

        //绘制填充圆
        canvas.drawCircle(centerX, centerY, radius, fillPaint);

        // The square bounds are ringRadius on each side of the centre; right = 2*ringRadius +
        // (centerX - ringRadius), which is simply centerX + ringRadius.
        RectF oval1 = new RectF();
        oval1.left = (centerX - ringRadius); // 左上角
        oval1.top = (centerY - ringRadius); // 左上角
        oval1.right = ringRadius * 2 + (centerX - ringRadius); // 右下角
        oval1.bottom = ringRadius * 2 + (centerY - ringRadius); // 右下角

        // 绘制背景圆圈
        canvas.drawArc(oval1, 0, 360, false, backgroundPaint);

        // 绘制进度
        if (progress > 0){
            RectF oval2 = new RectF();
            oval2.left = (centerX - ringRadius); // 左上角
            oval2.top = (centerY - ringRadius); // 左上角
            oval2.right = ringRadius * 2 + (centerX - ringRadius); // 右下角
            oval2.bottom = ringRadius * 2 + (centerY - ringRadius); // 右下角

            // 绘制进度
            canvas.drawArc(oval2, -90, 360 * ((float)progress/max), false, progressPaint);  // 根据进度画圆弧
        }

    }

    public void setProgress(int progress) {
        this.progress = progress;
        // postInvalidate schedules the redraw and can be called from a non-UI thread.
        postInvalidate();
    }


}
