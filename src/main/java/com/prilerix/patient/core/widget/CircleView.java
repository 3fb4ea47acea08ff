package com.prilerix.patient.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.prilerix.patient.R;

/**
 * Description 圆环使得的自定义 view
 */
public class CircleView extends View {

    private int viewWidth;

    private int viewHeight;

    private int diameter;

    private Paint paint;

    private float strokeWidth;

    private int bgColor;

    private int bgColorRes;

    private Path bgPath;

    private Path progressPath;

    private RectF bounds;

    private int startAngle = 135;

    private int sweepAngle = 270;

    private float progress;

    private int animatedSweep = 0;

    private int progressColor;

    private int progressColorRes;

    private boolean animEnabled;

    private int animDuration;

    private float dashGap;

    private ValueAnimator animator;

    private Context context;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        readAttributes(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        this.context = context;
        //初始化画笔
        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        Path m = new Path();
        m.addCircle(0, 0, strokeWidth / 2, Path.Direction.CW);
        PathDashPathEffect pathDashPathEffect = new PathDashPathEffect(m,
                strokeWidth + dashGap, 0, PathDashPathEffect.Style.ROTATE);
        paint.setPathEffect(pathDashPathEffect);
        bgPath = new Path();
        progressPath = new Path();
        bounds = new RectF();
        initAnimator();
    }

    private void initAnimator() {
        animator = ValueAnimator.ofInt(0, (int) (sweepAngle * progress));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedSweep = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(animDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(500);
        startAnimator();
    }

    public void startAnimator() {
        if (!animEnabled || animator == null) {
            return;
        }
        animator.start();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleView);
        if (typedArray != null) {
            startAngle = typedArray.getInteger(R.styleable.CircleView_start_angle, 0);
            sweepAngle = typedArray.getInteger(R.styleable.CircleView_sweep_angle, 360);
            animEnabled = typedArray.getBoolean(R.styleable.CircleView_anim_enable, false);
            animDuration = typedArray.getInteger(R.styleable.CircleView_anim_duration, 1000);

            strokeWidth = typedArray.getDimension(R.styleable.CircleView_stroke_width, 5);
            progress = typedArray.getFloat(R.styleable.CircleView_progress, 0);
            if (progress < 0) {
                progress = 0;
            }
            if (progress > 1) {
                progress = 1;
            }
            bgColor = typedArray.getColor(R.styleable.CircleView_bg_color, Color.BLACK);
            bgColorRes = typedArray.getResourceId(R.styleable.CircleView_bg_color, -1);
            progressColor = typedArray.getColor(R.styleable.CircleView_progress_color, Color.WHITE);
            progressColorRes = typedArray.getResourceId(R.styleable.CircleView_progress_color, -1);
            dashGap = typedArray.getDimension(R.styleable.CircleView_dash_gap, 15);

            typedArray.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        invalidate();
        viewWidth = getWidth();
        viewHeight = getHeight();
        diameter = Math.min(viewWidth, viewHeight);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bgPath.reset();
        progressPath.reset();
        bounds.set((viewWidth - diameter + strokeWidth) / 2,
                (viewHeight - diameter + strokeWidth) / 2,
                (viewWidth + diameter - strokeWidth) / 2,
                (viewHeight + diameter - strokeWidth) / 2);
        //绘制背景圆环
        if (bgColorRes != -1) {
            paint.setColor(context.getResources().getColor(bgColorRes));
        } else {
            paint.setColor(bgColor);
        }
        bgPath.addArc(bounds, startAngle, sweepAngle);
        canvas.drawPath(bgPath, paint);
        //绘制进度圆环
        if (progressColorRes != -1) {
            paint.setColor(context.getResources().getColor(progressColorRes));
        } else {
            paint.setColor(progressColor);
        }
        progressPath.addArc(bounds, startAngle, animEnabled ? animatedSweep : (sweepAngle * progress));
        canvas.drawPath(progressPath, paint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        initAnimator();
        invalidate();
    }

    public void setEnableAnimator(boolean enableAnimator) {
        this.animEnabled = enableAnimator;
        startAnimator();
    }
}
