/*
 * Draws one or two animated sine waves as filled shapes, each spanning exactly one period across
 * the view's width. The constructor reads attributes from the RadarWaveView styleable, then builds
 * the paints and an endlessly repeating animator. The animator only calls invalidate, and every
 * onDraw shifts each wave's phase by its speed, so the motion comes from redraws, not from
 * animated values. angularFrequency is set in onSizeChanged, so drawing depends on a size change
 * having happened. The animator is cancelled on detach and started again on attach when autoStart
 * is set.
 */
package com.prilerix.framework_common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.prilerix.framework_common.R;

/**
 * 波形View
 */

public class WaveViewBySinCos extends View {
    /**
     * onDraw and the draw methods switch on waveType and waveFillType; values other than 0 or 1
     * draw nothing.
     */
    private int waveType, waveFillType, amplitude, wave2Amplitude;
    private double startPeriod, wave2StartPeriod;
    /**
     * Running phase in radians, decremented on every draw and never reset.
     */
    private float phaseOffset, wave2PhaseOffset;
    private int offsetY;//从该点在Y轴做偏移，默认该点为振幅的点
    private double angularFrequency;
    private int waveColor = 0xaaff7e37;//波形的颜色
    private boolean autoStart, showDoubleWave;//自动开始,双波同时显示
    private int wave2Color = 0xaaff7e37;//第二个波形的颜色
    private float waveSpeed = 3;//波速
    private float wave2Speed = 3;//波速
    private Path wavePath, wave2Path;
    private Paint wavePaint, wave2Paint;
    private ValueAnimator animator;//动画
    private Context context;

    public WaveViewBySinCos(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
        // With offsetY equal to amplitude, the wave's y spans 0 to 2*amplitude, so its extreme
        // point touches the edge it is measured from. The second wave uses this same offsetY, not
        // its own amplitude.
        offsetY = amplitude;//默认为振幅大小
        initPaints();
        initAnimator();
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RadarWaveView);
        waveType = array.getInt(R.styleable.RadarWaveView_waveType, 0);
        waveFillType = array.getInt(R.styleable.RadarWaveView_waveFillType, 1);
        amplitude = array.getDimensionPixelOffset(R.styleable.RadarWaveView_waveAmplitude, dp2px(10));
        wave2Amplitude = array.getDimensionPixelOffset(R.styleable.RadarWaveView_wave2Amplitude, dp2px(10));
        waveColor = array.getColor(R.styleable.RadarWaveView_waveColor, waveColor);
        // The second wave's fallbacks reuse the first wave's already-read values, so any unset
        // wave2 attribute copies the first wave.
        wave2Color = array.getColor(R.styleable.RadarWaveView_wave2Color, waveColor);
        waveSpeed = array.getFloat(R.styleable.RadarWaveView_waveSpeed, waveSpeed);
        wave2Speed = array.getFloat(R.styleable.RadarWaveView_wave2Speed, waveSpeed);
        // Start periods are applied as multiples of pi, so 0.5 shifts the wave by a quarter
        // period.
        startPeriod = array.getFloat(R.styleable.RadarWaveView_waveStartPeriod, 0);
        wave2StartPeriod = array.getFloat(R.styleable.RadarWaveView_wave2StartPeriod, 0);
        autoStart = array.getBoolean(R.styleable.RadarWaveView_waveStart, false);
        showDoubleWave = array.getBoolean(R.styleable.RadarWaveView_showDoubleWave, false);
        array.recycle();
    }

    /**
     * 初始化闭合区域画笔
     */
    private void initPaints() {
        wavePath = new Path();
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        wavePaint.setColor(waveColor);//波形画笔
        // The second path and paint exist only when showDoubleWave is set, and the draw methods
        // touch them only under the same flag.
        if (showDoubleWave) {
            wave2Path = new Path();
            wave2Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            wave2Paint.setAntiAlias(true);
            wave2Paint.setStyle(Paint.Style.FILL_AND_STROKE);
            wave2Paint.setColor(wave2Color);//波形画笔
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Gives one full period across the width: width 400 gives 2π/400 ≈ 0.0157 rad per pixel.
        // Until the first size change this is 0, and the sine term stays constant across x.
        angularFrequency = 2 * Math.PI / getWidth();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the animator again after a detach, because onDetachedFromWindow cancels it; the
        // isStarted check stops a second start on the first attach after the constructor has
        // already started it.
        if (autoStart && !animator.isStarted())
            animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //波形样式
        switch (waveType) {
            case 0://正弦波
                drawSinWave(canvas);
                break;
            case 1://余弦波
                drawCosWave(canvas);
                break;
        }
    }

    /**
     * Dispatches exactly as drawSinWave does, so waveType 1 draws the same shapes as 0.
     */
    private void drawCosWave(Canvas canvas) {
        //波形填充
        switch (waveFillType) {
            case 0://填充下方
                drawFillBottom(canvas);
                break;
            case 1://填充上方
                drawFillTop(canvas);
                break;
        }
    }

    private void drawSinWave(Canvas canvas) {
        switch (waveFillType) {
            case 0://填充下方
                drawFillBottom(canvas);
                break;
            case 1://填充上方
                drawFillTop(canvas);
                break;
        }
    }

    /**
     * 填充下方
     */
    private void drawFillBottom(Canvas canvas) {
        // The phase moves by speed/100 radians per draw, so speed 3 gives 0.03. The visible speed
        // therefore depends on the frame rate, not on elapsed time.
        phaseOffset -= (float) waveSpeed / 100;
        wavePath.reset();
        wavePath.moveTo(0, getHeight());
        // Samples every 20px: width 400 gives 21 points at x = 0 through 400. If the width is not
        // a multiple of 20, the straight line to the right edge closes the last stretch.
        for (float x = 0; x <= getWidth(); x += 20) {
            float y = (float) (amplitude * Math.sin(angularFrequency * x + phaseOffset + startPeriod * Math.PI) + offsetY);
            // y is measured up from the bottom edge, so this wave runs within 2*amplitude of the
            // bottom. The path then goes through the top corners, which fills the region between
            // the wave and the top edge.
            wavePath.lineTo(x, getHeight() - y);
        }
        wavePath.lineTo(getWidth(), 0);
        wavePath.lineTo(0, 0);
        wavePath.close();//闭合区域
        canvas.drawPath(wavePath, wavePaint);//绘制波形，不用再绘制矩形
        //第二个波
        if (showDoubleWave) {
            // The second wave advances its own phase but shares angularFrequency and offsetY. It
            // is drawn after the first wave, so it paints on top where the two overlap.
            wave2PhaseOffset -= (float) wave2Speed / 100;
            wave2Path.reset();
            wave2Path.moveTo(0, getHeight());
            for (float x = 0; x <= getWidth(); x += 20) {
                float y = (float) (wave2Amplitude * Math.sin(angularFrequency * x + wave2PhaseOffset + wave2StartPeriod * Math.PI) + offsetY);
                wave2Path.lineTo(x, getHeight() - y);
            }
            wave2Path.lineTo(getWidth(), 0);
            wave2Path.lineTo(0, 0);
            wave2Path.close();//闭合区域
            canvas.drawPath(wave2Path, wave2Paint);//绘制波形，不用再绘制矩形
        }
    }

    /**
     * 填充上方
     */
    private void drawFillTop(Canvas canvas) {
        phaseOffset -= (float) waveSpeed / 100;
        wavePath.reset();
        wavePath.moveTo(0, 0);
        for (float x = 0; x <= getWidth(); x += 20) {
            float y = (float) (amplitude * Math.sin(angularFrequency * x + phaseOffset + startPeriod * Math.PI) + offsetY);
            // Here y is measured down from the top edge, and the path closes through the bottom
            // corners, which fills the region between the wave and the bottom edge.
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(getWidth(), getHeight());
        wavePath.lineTo(0, getHeight());
        wavePath.close();//闭合区域
        canvas.drawPath(wavePath, wavePaint);//绘制波形，不用再绘制矩形
        //第二个波
        if (showDoubleWave) {
            wave2PhaseOffset -= (float) wave2Speed / 100;
            wave2Path.reset();
            wave2Path.moveTo(0, 0);
            for (float x = 0; x <= getWidth(); x += 20) {
                float y = (float) (wave2Amplitude * Math.sin(angularFrequency * x + wave2PhaseOffset + wave2StartPeriod * Math.PI) + offsetY);
                wave2Path.lineTo(x, y);
            }
            wave2Path.lineTo(getWidth(), getHeight());
            wave2Path.lineTo(0, getHeight());
            wave2Path.close();//闭合区域
            canvas.drawPath(wave2Path, wave2Paint);//绘制波形，不用再绘制矩形
        }
    }

    private void initAnimator() {
        // getWidth() is still 0 in the constructor, so the animated value goes unused. The
        // animator only serves as a per-frame tick that calls invalidate, repeating forever on a
        // one-second cycle.
        animator = ValueAnimator.ofInt(0, getWidth());
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                invalidate();
            }
        });
        if (autoStart)
            animator.start();
    }

    /**
     * dp转px
     *
     * @param dpx dp
     * @return px
     */
    protected int dp2px(int dpx) {
        // The cast truncates: 10dp at density 2.75 is 27.5, which becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpx, getResources().getDisplayMetrics());
    }

    /**
     * Gives both waves one color and rebuilds the paths and paints through initPaints, because
     * that is where colors are applied to the paints.
     */
    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        this.wave2Color = waveColor;
        initPaints();
        invalidate();
    }
}
