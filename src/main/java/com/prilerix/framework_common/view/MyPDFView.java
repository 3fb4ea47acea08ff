/*
 * Adds a two-point measuring tool on top of a PDF viewer: a confirmed tap, or a long press dragged
 * and released, adds a point. With two points, onDraw draws a bracket between them, labels it with
 * a time and voltage value and passes the values to MeasureListener. dispatchTouchEvent feeds
 * every event to the gesture detector, decides whether the parent may intercept, and follows the
 * long-press drag. TapGestureListener sets touchX, touchY, longPressed and viewShot, which onDraw
 * and createMagnifier read to show an enlarged circle above the finger. Points are drawn only
 * while measuring is enabled, by scaling their stored coordinates with the current zoom and adding
 * the current offsets.
 */
package com.prilerix.framework_common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.prilerix.framework_common.bean.ecg.EcgMeasureModel;
import com.prilerix.framework_common.bean.ecg.PointModel;
import com.github.barteksc.pdfviewer.PDFView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyPDFView extends PDFView {
    private static final String logTag = MyPDFView.class.getSimpleName();
    private EcgMeasureModel measureModel;
    private final GestureDetector gestureDetector;
    private Context context;
    private final Path circlePath = new Path();
    private final Matrix shaderMatrix = new Matrix();
    /**
     * Magnifier radius in pixels; the constructor replaces this default with 50dp.
     */
    private int radius = 50;
    /**
     * Enlargement factor for the magnifier; the view shot is scaled by it, and the marker drawn
     * inside the magnifier is sized with it.
     */
    private int scale = 3;

    private ArrayList<PointModel> points;
    private final Paint paint;
    /**
     * Per-pixel conversion factors for the measurement label, set once in the constructor from the
     * screen width.
     */
    private final double timeScale;
    private final double voltageScale;
    /**
     * Gates only drawing; taps still add points while it is false.
     */
    private boolean measureEnabled;
    /**
     * Refreshed on every dispatched event and used by onDraw for marker size.
     */
    private float zoom;

    /**
     * Recorded on ACTION_DOWN; MOVE compares against them for drag direction and for whether the
     * document has panned.
     */
    private float downY;
    private float downYOffset;
    private float downXOffset;
    private boolean longPressed;
    private float touchX;
    private float touchY;
    /**
     * Snapshot taken at long press; the magnifier's shader samples a scaled copy of it.
     */
    private Bitmap viewShot;
    private boolean magnifying = false;

    private ShapeDrawable magnifier;
    /**
     * Field initializers run after the superclass constructor, so getContext is usable here; this
     * is how far above the finger the magnifier is drawn.
     */
    private final int magnifierSize = dpToPx(getContext(), 80);
    private float markerRadius = dpToPx(getContext(), 1f);

    public MeasureListener measureListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before the PDF view handles it, so taps and long presses
        // are recognised whatever super does with them.
        gestureDetector.onTouchEvent(ev);
        zoom = getZoom();
        int pointerCount = ev.getPointerCount();
        int pageCount = getPageCount();
        float positionOffset = getPositionOffset();
        // With several fingers, a zoomed page or more than one page, the parent is asked not to
        // intercept, so the PDF view keeps the gesture.
        if (pointerCount > 1 || zoom > 1 || pageCount > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downXOffset = getCurrentXOffset();
                downYOffset = getCurrentYOffset();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only a real UP commits the magnified position as a point; CANCEL just dismisses
                // the magnifier.
                if (magnifying && ev.getAction() == MotionEvent.ACTION_UP) {
                    addPoint(touchX, touchY);
                }
                magnifying = false;
                longPressed = false;
                magnifier = null;
                viewShot = null;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentY = ev.getY();
                float dy = currentY - downY;
                // Dragging down at the start (offset 0), dragging up at the end (offset 1), or any
                // move after a long press lets the parent intercept again.
                if ((dy > 0 && positionOffset == 0) || (dy < 0 && positionOffset == 1) || longPressed) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                float currentXOffset = getCurrentXOffset();
                float currentYOffset = getCurrentYOffset();
                // Any change in the document offset since DOWN means the page is panning, so the
                // magnifier is dismissed instead of following the finger.
                if (Math.abs(currentXOffset - downXOffset) > 0 || Math.abs(currentYOffset - downYOffset) > 0) {
                    magnifying = false;
                    longPressed = false;
                    magnifier = null;
                    viewShot = null;
                    invalidate();
                    break;
                }
                // After a long press each MOVE tracks the finger; the first builds the magnifier
                // from viewShot, and later ones only move it and shift its shader.
                if (longPressed) {
                    touchX = ev.getX();
                    touchY = ev.getY();
                    magnifying = true;
                    if (magnifier == null) {
                        createMagnifier();
                    } else {
                        updateShaderMatrix();
                    }
                    invalidate();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * ShapeDrawable draws translated to its bounds' top-left, so (radius, radius) is the oval's
     * centre. The translation puts the scaled pixel under the finger there, and the bounds place
     * the oval magnifierSize above the finger. With radius 150, scale 3 and touch (200,400), the
     * translation is (-450,-1050), mapping scaled pixel (600,1200) to (150,150).
     */
    private void updateShaderMatrix() {
        //update matrix
        shaderMatrix.setTranslate((float) (radius - touchX * scale), (float) (radius - touchY * scale));
        //Update the shader
        magnifier.getPaint().getShader().setLocalMatrix(shaderMatrix);
        //update position
        magnifier.setBounds((int) (touchX - radius), (int) (touchY - magnifierSize - radius), (int) (touchX + radius), (int) (touchY - magnifierSize + radius));
    }


    /**
     * onDraw calls it on every redraw that shows two points, so it can fire many times for one
     * measurement.
     */
    public interface MeasureListener {
        void onMeasured(EcgMeasureModel measureModel);
    }

    public MyPDFView(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        radius = dpToPx(context, 50);
        scale = 3;
        paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setColor(Color.BLUE);
        points = new ArrayList<>();
        circlePath.addCircle(radius, radius, radius, Path.Direction.CW);
        shaderMatrix.setScale(scale, scale);
        // widthPixels over 210 gives pixels per 1/210 of the screen width. At 1080px that is about
        // 5.14, so timeScale is about 7.78 and voltageScale about 0.0194 per pixel.
        double density = getResources().getDisplayMetrics().widthPixels / 210D;
        timeScale = 40 / density;
        voltageScale = 0.1 / density;
        // Its callbacks write touchX, touchY, longPressed and viewShot on this view.
        TapGestureListener gestureListener = new TapGestureListener(this);
        gestureDetector = new GestureDetector(this.context, gestureListener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The PDF is drawn first so markers and the magnifier appear on top.
        super.onDraw(canvas);
        Log.e(logTag, "OptimalPageWidth = " + getPageSize(0).getWidth());
        Log.e(logTag, "width = " + getWidth());
        if (measureEnabled) {
            // Marker radius grows with zoom up to 2, then stays at twice markerRadius; with
            // markerRadius 3px, zoom 1.5 gives 4.5px and zoom 4 gives 6px.
            float pointRadius = zoom >= 2 ? (markerRadius * 2) : (markerRadius * zoom);
            // Each point maps back to the screen by scaling with the current zoom and adding the
            // current offset, so markers stay on the same spot of the page as it pans or zooms.
            if (points.size() == 1) {
                canvas.drawCircle((points.get(0).getOriginRelativeX() * getZoom()) + getCurrentXOffset(), (points.get(0).getOriginRelativeY() * getZoom()) + getCurrentYOffset(), pointRadius, paint);
            } else if (points.size() == 2) {
                int size = points.size();
                PointModel pointModel = points.get(size - 2);
                PointModel pointModel1 = points.get(size - 1);
                canvas.drawCircle((pointModel.getOriginRelativeX() * getZoom()) + getCurrentXOffset(), (pointModel.getOriginRelativeY() * getZoom()) + getCurrentYOffset(), pointRadius, paint);
                canvas.drawCircle((pointModel1.getOriginRelativeX() * getZoom()) + getCurrentXOffset(), (pointModel1.getOriginRelativeY() * getZoom()) + getCurrentYOffset(), pointRadius, paint);
                // The three lines form a bracket: up 30px from the first point, across at that
                // height to the second point's x, and down to the second point.
                canvas.drawLine((pointModel.getOriginRelativeX() * getZoom()) + getCurrentXOffset(), (pointModel.getOriginRelativeY() * getZoom()) + getCurrentYOffset(), (pointModel.getOriginRelativeX() * getZoom()) + getCurrentXOffset(), (pointModel.getOriginRelativeY() * getZoom()) + getCurrentYOffset() - 30F, paint);
                canvas.drawLine((pointModel.getOriginRelativeX() * getZoom()) + getCurrentXOffset(), (pointModel.getOriginRelativeY() * getZoom()) + getCurrentYOffset() - 30F, (pointModel1.getOriginRelativeX() * getZoom()) + getCurrentXOffset(), (pointModel.getOriginRelativeY() * getZoom()) + getCurrentYOffset() - 30F, paint);
                canvas.drawLine((pointModel1.getOriginRelativeX() * getZoom()) + getCurrentXOffset(), (pointModel.getOriginRelativeY() * getZoom()) + getCurrentYOffset() - 30F, (pointModel1.getOriginRelativeX() * getZoom()) + getCurrentXOffset(), (pointModel1.getOriginRelativeY() * getZoom()) + getCurrentYOffset(), paint);
                paint.setTextAlign(Paint.Align.CENTER);
                // Distances use the stored, zoom-independent coordinates and are scaled by the
                // ratio of view width to page 0 width. With a 1080px screen width, ratio 1,
                // xDistance 100 and yDistance 50, the label reads 777.78ms and 0.97mv.
                float xDistance = Math.abs(pointModel1.getOriginRelativeX() - pointModel.getOriginRelativeX());
                float yDistance = Math.abs(pointModel1.getOriginRelativeY() - pointModel.getOriginRelativeY());
                DecimalFormat df = new DecimalFormat("#.##");
                double value1 = xDistance * timeScale * (getWidth() / getPageSize(0).getWidth());
                double value2 = yDistance * voltageScale * (getWidth() / getPageSize(0).getWidth());
                paint.setTextSize(dpToPx(context, 12));
                // The text is centred at the horizontal midpoint of the two markers, 40px above
                // the first point and so 10px above the bracket.
                canvas.drawText(df.format(value1) + "ms" + "   " + df.format(value2) + "mv", min((pointModel.getOriginRelativeX() * getZoom()) + getCurrentXOffset(), (pointModel1.getOriginRelativeX() * getZoom()) + getCurrentXOffset()) + Math.abs((pointModel.getOriginRelativeX() * getZoom() - pointModel1.getOriginRelativeX() * getZoom()) / 2F), (pointModel.getOriginRelativeY() * getZoom()) + getCurrentYOffset() - 40F, paint);
                // The time string keeps its trailing spaces in the model.
                measureModel = new EcgMeasureModel(df.format(value1) + "ms" + "   ", df.format(value2) + "mv");
                measureModel.setTimestamp(pointModel1.getTimestamp());
                if (measureListener != null) {
                    measureListener.onMeasured(measureModel);
                }


            }
            // The magnifier needs the snapshot from onLongPress; the small circle marks its
            // centre, the spot under the finger.
            if (magnifying && viewShot != null) {
                if (magnifier == null) {
                    createMagnifier();
                }
                magnifier.draw(canvas);
                canvas.drawCircle(touchX, touchY - magnifierSize, scale * pointRadius / 2, paint);
            }
        }
    }

    /**
     * Requires viewShot. Scales the whole shot by scale and wraps it in a clamped shader on an
     * oval, so a 1080x1920 shot at scale 3 becomes a 3240x5760 bitmap.
     */
    private void createMagnifier() {
        //create the view shot scaled
        Bitmap scaledviewShot = Bitmap.createScaledBitmap(viewShot, viewShot.getWidth() * scale, viewShot.getHeight() * scale, true);
        //Create the on scale Bitmap Shader centered
        BitmapShader shader = new BitmapShader(scaledviewShot, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        //Prepare a ShapeDrawable with the size and position of the magnifier
        OvalShape ovalShape = new OvalShape();
        magnifier = new ShapeDrawable(ovalShape);
        magnifier.getPaint().setShader(shader);
        //update matrix
        updateShaderMatrix();
    }


    /**
     * Returns v2 unless v1 is strictly smaller, so ties give v2; the result is narrowed to float.
     */
    public float min(double v1, double v2) {
        double minValue = v1;
        if (!(v1 < v2)) {
            minValue = v2;
        }
        return (float) minValue;
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel; 50dp at density
     * 2.75 is 137.5, giving 138.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (dp * (displayMetrics.density) + 0.5f);
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        private MyPDFView view;

        public TapGestureListener(MyPDFView view) {
            this.view = view;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            touchX = e.getX();
            touchY = e.getY();
            addPoint(touchX, touchY);
            magnifying = false;
            invalidate();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // Taken while magnifying is still false, so the snapshot shows the page and markers
            // without a magnifier.
            viewShot = getViewShot();
            longPressed = true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * The drawing cache is enabled only for this capture and turned off again after the bitmap is
     * created from it.
     */
    public Bitmap getViewShot() {
        // Get the view bitmap.
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        Bitmap mViewShot = Bitmap.createBitmap(getDrawingCache());
        destroyDrawingCache();
        setDrawingCacheEnabled(false);
        return mViewShot;
    }

    /**
     * Stores the touch position with the current offsets and zoom. At most two points are kept, so
     * a third tap clears the pair and becomes the first point of a new one.
     */
    private void addPoint(float x, float y) {
        PointModel pointModel = new PointModel(x, y, getCurrentXOffset(), getCurrentYOffset(), getZoom());
        if (points == null) {
            points = new ArrayList<>();
        }
        if (points.size() >= 2) {
            points.clear();
        }
        points.add(pointModel);
    }

    /**
     * Does not invalidate; the change shows at the next redraw.
     */
    public void setMeasure(boolean enabled) {
        this.measureEnabled = enabled;
    }

    public void setOnMeasureListener(MeasureListener measureListener) {
        this.measureListener = measureListener;
    }

}
