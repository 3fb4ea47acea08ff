/*
 * Fills the view with one color below a shallow downward arc along its top edge, and leaves the
 * sliver above the curve unpainted. The constructor reads the arc height and color from the
 * SurfaceView styleable attributes and builds the fill paint. onSizeChanged stores the size, and
 * onDraw builds a new path from that size on every draw.
 */
package com.prilerix.framework_common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.prilerix.framework_common.R;

/**
 * 自定义弧形View
 */

public class SurfaceView extends View {
    /**
     * initAttributes overwrites this value, and its fallback is 10dp, not 20.
     */
    private float arcHeight = 20;//弧形的高度
    private int rectColor = 0xffffffff;//矩形颜色
    private Context context;
    private float viewHeight;
    private float viewWidth;
    private Paint paint;//画笔

    public SurfaceView(Context context) {
        this(context, null);
    }

    public SurfaceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurfaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(this.context.obtainStyledAttributes(attrs, R.styleable.SurfaceView));
    }

    private void initAttributes(TypedArray typedArray) {
        arcHeight = typedArray.getDimension(R.styleable.SurfaceView_arcHeight, dp2px(10));
        rectColor = typedArray.getColor(R.styleable.SurfaceView_rectColor, 0xffffffff);
        // The array is recycled right after the two reads because both values are already copied
        // into fields.
        typedArray.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(rectColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画弧并填充
        Path path = new Path();
        // The quadratic curve runs from top-left to top-right, with its control point at mid-width
        // and arcHeight down. A quadratic Bezier reaches half its control height at the middle, so
        // arcHeight 20 dips 10px at the center.
        int s = (int) (viewWidth / 2);
        path.moveTo(0, 0);
        path.quadTo(s, arcHeight, viewWidth, 0);
        // The path then goes down the right edge, along the bottom and back to the start, so the
        // closed shape is everything under the arc.
        path.lineTo(getWidth(), viewHeight);
        path.lineTo(0, viewHeight);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * The cast truncates: 10dp at density 2.75 is 27.5, which becomes 27.
     */
    protected int dp2px(int dpx) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpx, getResources().getDisplayMetrics());
    }
}
