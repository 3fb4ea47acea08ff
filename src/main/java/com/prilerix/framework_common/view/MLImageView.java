/*
 * Draws the drawable clipped to a circle or rounded rectangle, then a translucent press overlay
 * and a stroked border over it; shape type 0 leaves drawing to ImageView. initAttributes sets
 * defaults and applies any XML overrides. onSizeChanged caches the size used by the circle and
 * layer bounds. onTouchEvent switches the overlay paint's alpha between pressAlpha and 0 and
 * invalidates, so the next onDraw shows or hides the overlay. onDraw runs the masked image, the
 * overlay and the border in that order, so the border sits above the overlay.
 */
package com.prilerix.framework_common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.prilerix.framework_common.R;

/**
 * 自定义圆角和圆形的ImageView
 * 形状类型：0 无形状，1 圆形，2 圆角
 */
public class MLImageView extends ImageView {

    /**
     * 默认按下颜色
     */
    private int pressColor;

    /**
     * 默认边框颜色
     */
    private int borderColor;

    /**
     * 默认边框大小
     */
    private int borderWidth;

    /**
     * 默认按下透明度
     */
    private int pressAlpha;

    /**
     * 默认边框角弧度
     */
    private int radius;

    /**
     * 默认形状类型
     */
    private int shapeType;

    /**
     * View宽
     */
    private int width;

    /**
     * View高
     */
    private int height;

    /**
     * ARGB_8888 keeps an alpha channel, so transparent areas of drawables rendered by toBitmap
     * stay transparent.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Overlay paint shared by onTouchEvent, setPressColor and drawShapeFill; its colour stays
     * pressColor and only its alpha changes with the press state.
     */
    private Paint paint;

    public MLImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MLImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Defaults are set first so each typed-array read below falls back to them when the attribute
     * is absent. The default border width and radius are raw pixels, while XML dimensions are
     * converted to pixels by getDimensionPixelOffset.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        borderWidth = 6;//默认边框宽度
        borderColor = 0xDDFFFFFF;//默认边框颜色
        pressAlpha = 0x42;//默认按下透明度
        pressColor = 0x42000000;//默认按下颜色
        radius = 16;//默认角弧度
        shapeType = 2;//默认裁剪形状

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MLImageView);
            borderColor = a.getColor(R.styleable.MLImageView_ml_border_color, borderColor);
            borderWidth = a.getDimensionPixelOffset(R.styleable.MLImageView_ml_border_width, borderWidth);
            pressAlpha = a.getInteger(R.styleable.MLImageView_ml_press_alpha, pressAlpha);
            pressColor = a.getColor(R.styleable.MLImageView_ml_press_color, pressColor);
            radius = a.getDimensionPixelOffset(R.styleable.MLImageView_ml_radius, radius);
            shapeType = a.getInteger(R.styleable.MLImageView_ml_shape_type, shapeType);
            // Must come after the last read, since the TypedArray is handed back to the framework
            // for reuse.
            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // setColor also takes the alpha of pressColor (0x42 by default), so setAlpha(0) must
        // follow to keep the overlay invisible until a press.
        paint.setColor(pressColor);
        paint.setAlpha(0);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        setDrawingCacheEnabled(true);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any value other than 0 takes the custom path. Values other than 1 or 2 draw no mask
        // shape, so SRC_IN leaves the layer empty and no image, overlay or border appears.
        if (shapeType == 0) {
            super.onDraw(canvas);
        } else {
            Drawable drawable = getDrawable();
            // Before layout the size is 0, and the scale factors in drawMaskedBitmap would be 0,
            // so nothing is drawn.
            if (null == drawable || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            Bitmap bitmap = toBitmap(drawable);
            drawMaskedBitmap(canvas, bitmap);
            drawShapeFill(canvas);
            drawBorder(canvas);
        }
    }

    private void drawMaskedBitmap(Canvas canvas, Bitmap bitmap) {
        Paint mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // The offscreen layer starts transparent, so SRC_IN combines the bitmap only with the
        // shape drawn on this layer, not with the view's existing pixels; restore composites the
        // result back.
        canvas.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        if (shapeType == 1) {
            // The circle is centred in the view and takes its radius from the width; a 100x100
            // view gives centre (50,50) and radius 49, a 1px inset.
            canvas.drawCircle(width / 2, height / 2, width / 2 - 1, mPaint);
        } else if (shapeType == 2) {
            canvas.drawRoundRect(new RectF(1, 1, getWidth() - 1, getHeight() - 1), radius + 1, radius + 1, mPaint);
        }
        // From here on the paint keeps bitmap pixels only where the white shape was drawn, using
        // the shape's coverage as their alpha.
        mPaint.setXfermode(xfermode);
        // Each axis is scaled independently, so the image is stretched to the view regardless of
        // aspect ratio; a 50x25 bitmap in a 200x200 view scales by 4 and 8.
        float scaleWidth = getWidth() * 1.0F / bitmap.getWidth();
        float scaleHeight = getHeight() * 1.0F / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        canvas.drawBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), 0, 0, mPaint);
        canvas.restore();
    }

    /**
     * Overlay in the same shape as the mask; its alpha is 0 except between a press and its
     * release, so normally it draws nothing visible.
     */
    private void drawShapeFill(Canvas canvas) {
        if (shapeType == 1) {
            canvas.drawCircle(width / 2, height / 2, width / 2 - 1, paint);
        } else if (shapeType == 2) {
            canvas.drawRoundRect(new RectF(1, 1, width - 1, height - 1), radius + 1, radius + 1, paint);
        }
    }

    /**
     * A stroke is centred on its path, so the shape is inset by half the border width to keep the
     * stroke inside the view; width 100 and border 6 give a circle radius of 47, with the stroke
     * covering 44 to 50 from the centre.
     */
    private void drawBorder(Canvas canvas) {
        // A zero or negative width draws no border.
        if (borderWidth > 0) {
            Paint paint = new Paint();
            paint.setStrokeWidth(borderWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setAntiAlias(true);
            if (shapeType == 1) {
                canvas.drawCircle(width / 2, height / 2, (width - borderWidth) / 2, paint);
            } else if (shapeType == 2) {
                canvas.drawRoundRect(new RectF(borderWidth / 2, borderWidth / 2, getWidth() - borderWidth / 2, getHeight() - borderWidth / 2), radius, radius, paint);
            }
        }
    }

    /**
     * Until the first layout these are 0.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so CANCEL and multi-touch pointer actions reach default and
        // clear the overlay like UP; MOVE leaves it unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                paint.setAlpha(pressAlpha);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                paint.setAlpha(0);
                invalidate();
                break;
            default:
                paint.setAlpha(0);
                invalidate();
                break;
        }
        // The overlay is cleared only if later events reach this view, which depends on super
        // returning true for DOWN, as it does for clickable views.
        return super.onTouchEvent(event);
    }

    /**
     * A BitmapDrawable returns its own bitmap. A ColorDrawable is rendered to 1x1, which the mask
     * step then stretches over the whole view. Other drawables are rendered at their intrinsic
     * size, or at the view's size when they have none (shape or gradient drawables). Returns null
     * when allocation runs out of memory.
     */
    private Bitmap toBitmap(Drawable d) {

        Bitmap bitmap = null;

        try {
            if (d instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) d).getBitmap();
            } else {
                int width = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : getWidth();
                int height = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : getHeight();
                if (d instanceof ColorDrawable) {
                    //Single color bitmap will be created of 1x1 pixel
                    bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
                } else {
                    //Create bitmap with width and height of the drawable
                    bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
                }
                Canvas canvas = new Canvas(bitmap);
                // Bounds are the bitmap's full size, so the drawable fills it; a ColorDrawable
                // fills the single pixel.
                d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                d.draw(canvas);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        // Does not invalidate; the new width shows at the next redraw.
        this.borderWidth = borderWidth;
    }

    public void setPressAlpha(int pressAlpha) {
        // Used at the next ACTION_DOWN.
        this.pressAlpha = pressAlpha;
    }

    /**
     * The current alpha is kept because setColor would replace it with pressColor's alpha and show
     * the overlay while not pressed.
     */
    public void setPressColor(int pressColor) {
        this.pressColor = pressColor;
        int alpha = paint.getAlpha();
        paint.setColor(pressColor);
        paint.setAlpha(alpha);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setShapeType(int shapeType) {
        // onDraw handles 0, 1 and 2.
        this.shapeType = shapeType;
        invalidate();
    }
}
