/*
 * Draws a circular countdown: the remaining seconds in the centre, a grey background ring, and a
 * progress arc that grows clockwise from the top while a handler ticks once per second.
 * startCountdown zeroes the elapsed count and starts ringAnimator. The animator's start callback
 * posts the first tick, and each tick either reposts itself or, once elapsed reaches defaultTime,
 * marks the view finished, sets the finish icon and cancels everything. restoreRing,
 * startOverlayAnimation and restoreOverlay animate sweepAngle and overlaySweep, fields that onDraw
 * reads together with elapsed and finished.
 */
package com.prilerix.ecg.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.prilerix.ecg.R;

public class CountDownView extends View {

    /**
     * Whole seconds ticked since the last reset. onDraw shows defaultTime minus this, clamped at
     * zero.
     */
    private int elapsed;
    /**
     * Countdown length in seconds, which also sets the ring duration: 30 gives a 30000 ms sweep.
     */
    private int defaultTime;

    /**
     * Half the shorter side, plus the offsets that centre a square drawing area inside a
     * non-square view. All three are set in onSizeChanged.
     */
    private float radius;
    private int offsetX;
    private int offsetY;

    private int bgRingColor = 0xFFDDD6D6;
    private int progressColor = 0xFF00B492;
    private int initColor = 0xFF333333;

    /**
     * Becomes the text colour once highlight() has run; before that onDraw uses inactiveColor.
     */
    private int activeColor = 0xFFF4F4F4;
    private int textColor = 0xFF000000;
    private int inactiveColor = 0xFFDDD6D6;

    private float textSize = 100f, ringWidth = 10f, textBoldWidth = 2f, ringBgWidth = 10f;

    private RectF bgRect, progressRect;
    /**
     * Progress arc in degrees, from 0 to 360, written by ringAnimator and by the restoreRing
     * animator.
     */
    private float sweepAngle;

    /**
     * One Paint serves the text, the icon and every arc, so onDraw sets style, width and colour
     * before each draw.
     */
    private Paint paint;
    private boolean highlighted;

    private ValueAnimator ringAnimator, overlayAnimator;

    private Bitmap iconBitmap, overlayBitmap;

    /**
     * Degrees of the initColor arc drawn over the progress ring. onDraw skips it at exactly 360,
     * so 360 is its resting value.
     */
    private float overlaySweep = 360;

    private TickHandler handler;

    /**
     * Set by the final tick and cleared by any earlier tick or by startOverlayAnimation. Together
     * with overlayBitmap it gates the finish icon.
     */
    private boolean finished;
    private int finishIconRes;

    /**
     * The handler must exist before initialize, whose animator callbacks post to it.
     * readAttributes must run before initialize, which reads ringWidth and finishIconRes. The
     * handler is bound to the looper of the constructing thread.
     */
    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
        handler = new TickHandler ();
        defaultTime = 30;
        readAttributes (context, attrs);
        initialize ();
    }

    public CountDownView(Context context) {
        this (context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this (context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes (attrs, R.styleable.CountDownView);
        if (typedArray != null) {
            // These fallbacks replace the field initializers. An inflated view therefore gets
            // 0xFF666666 for initColor and 0xFFF4F4F4 for textColor, not the initial field values.
            defaultTime = typedArray.getInteger (R.styleable.CountDownView_default_time_value, 30);
            bgRingColor = typedArray.getColor (R.styleable.CountDownView_ring_bg_color, 0xFFDDD6D6);
            progressColor = typedArray.getColor (R.styleable.CountDownView_ring_progress_color, 0xFF00B492);
            initColor = typedArray.getColor (R.styleable.CountDownView_ring_init_color, 0xFF666666);
            textColor = typedArray.getColor (R.styleable.CountDownView_text_color, 0xFFF4F4F4);
            textSize = typedArray.getDimension (R.styleable.CountDownView_text_size, 100f);
            textBoldWidth = typedArray.getDimension (R.styleable.CountDownView_text_bold, 2f);
            ringWidth = typedArray.getDimension (R.styleable.CountDownView_ring_width, 10f);
            ringBgWidth = typedArray.getDimension (R.styleable.CountDownView_ring_bg_width, 10f);
            finishIconRes = typedArray.getResourceId (R.styleable.CountDownView_finish_icon, R.drawable.xin);
        }
    }

    private void initialize() {
        paint = new Paint ();
        paint.setAntiAlias (true);
        paint.setDither (true);
        paint.setStrokeWidth (ringWidth);
        paint.setStyle (Paint.Style.STROKE);
        // The sweep runs linearly so the arc fills at a constant rate. Its duration is left unset
        // here and supplied by startCountdown.
        ringAnimator = ValueAnimator.ofFloat (0, 360);
        ringAnimator.setInterpolator (new LinearInterpolator ());
        ringAnimator.addUpdateListener (new ValueAnimator.AnimatorUpdateListener () {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (float) animation.getAnimatedValue ();
                postInvalidate ();
            }
        });
        ringAnimator.addListener (new Animator.AnimatorListener () {
            @Override
            public void onAnimationStart(Animator animation) {
                // Clearing the queue first prevents a second tick chain. The first tick comes one
                // second after the animation starts.
                handler.removeCallbacksAndMessages (null);
                handler.sendEmptyMessageDelayed (1, 1000);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This callback also runs after cancel, where a partial sweep is kept; only a full
                // circle is reset to empty. No redraw is requested here.
                if (sweepAngle >= 360) {
                    sweepAngle = 0;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling the ring also stops the ticks, which startCountdown and stopAll rely
                // on.
                handler.removeCallbacksAndMessages (null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Decoded once here; the final tick assigns it to overlayBitmap so it shows in the centre.
        iconBitmap = BitmapFactory.decodeResource (getResources (), finishIconRes);

    }

    public void highlight() {
        activeColor = textColor;
        highlighted = true;
        invalidate ();
    }

    /**
     * Stops only the ticks: the ring keeps sweeping and elapsed is kept, so the shown number
     * freezes.
     */
    public void stopTimer() {
        if (handler != null) {
            handler.removeCallbacksAndMessages (null);
        }
    }

    /**
     * Restarts from zero even while a countdown runs. The old animation is cancelled, which clears
     * queued ticks, and the new one gets defaultTime * 1000 ms.
     */
    public void startCountdown(int defaultTime) {
        this.defaultTime = defaultTime;
        resetTimer ();
        if (ringAnimator != null) {
            if (ringAnimator.isRunning ()) {
                ringAnimator.cancel ();
            }
            // cancel() ends the animator synchronously, so this check passes right after the
            // cancel above.
            if (!ringAnimator.isRunning ()) {
                ringAnimator.setDuration (defaultTime * 1000);
                ringAnimator.start ();
            }
        }
    }

    private void resetTimer() {
        elapsed = 0;
        if (handler != null) {
            handler.removeCallbacksAndMessages (null);
        }
    }

    /**
     * Stops the countdown and retracts the arc from its current angle to empty over 2 s. If
     * sweepAngle is already 0, only the timer is reset.
     */
    public void restoreRing() {
        resetTimer ();
        if (ringAnimator != null && ringAnimator.isRunning ()) {
            ringAnimator.cancel ();
        }
        if (sweepAngle != 0) {
            ValueAnimator animator = ValueAnimator.ofFloat (sweepAngle, 0);
            animator.addUpdateListener (new ValueAnimator.AnimatorUpdateListener () {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    sweepAngle = (float) animation.getAnimatedValue ();
                    postInvalidate ();
                }
            });
            animator.addListener (new Animator.AnimatorListener () {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Resetting at the start makes the number show the full defaultTime while the
                    // arc retracts.
                    resetProgress ();
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setDuration (2000);
            animator.start ();
        }
    }

    private void resetProgress() {
        resetTimer ();
        invalidate ();
    }

    /**
     * Called by the final tick. Cancelling the ring runs onAnimationCancel, which clears the tick
     * queue as well.
     */
    private void stopAll() {
        if (ringAnimator != null && ringAnimator.isRunning ()) {
            ringAnimator.cancel ();
        }
        handler.removeCallbacksAndMessages (null);
    }

    /**
     * Starts with an initColor arc covering the whole ring and shrinks it to nothing over 2 s,
     * uncovering the progress arc. Each call builds a new animator.
     */
    public void startOverlayAnimation() {
        overlayAnimator = ValueAnimator.ofFloat (360, 0);
        overlayAnimator.addUpdateListener (new ValueAnimator.AnimatorUpdateListener () {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                overlaySweep = (float) animation.getAnimatedValue ();
                postInvalidate ();
            }
        });
        overlayAnimator.addListener (new Animator.AnimatorListener () {
            @Override
            public void onAnimationStart(Animator animation) {
                // Hides the finish icon and shows the full defaultTime again before the overlay
                // shrinks.
                overlayBitmap = null;
                finished = false;
                resetProgress ();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        overlayAnimator.setDuration (2000);
        overlayAnimator.start ();
    }

    /**
     * Grows a partly shrunk overlay back to 360 over 1 s, where onDraw stops drawing it. An
     * overlay resting at 0 or 360 is left as is.
     */
    public void restoreOverlay() {
        if (overlayAnimator != null && overlayAnimator.isRunning ()) {
            overlayAnimator.cancel ();
        }
        if (overlaySweep != 360 && overlaySweep != 0) {
            ValueAnimator animator = ValueAnimator.ofFloat (overlaySweep, 360);
            animator.addUpdateListener (new ValueAnimator.AnimatorUpdateListener () {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    overlaySweep = (float) animation.getAnimatedValue ();
                    postInvalidate ();
                }
            });
            animator.setDuration (1000);
            animator.start ();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged (w, h, oldw, oldh);
        // The integer division happens before widening, so w=301 and h=400 give radius 150.
        radius = Math.min (w, h) / 2;
        // Centres a square of side 2*radius; for example, w=400 and h=300 give offsetX 50 and
        // offsetY 0.
        if (w >= h) {
            offsetX = (w - h) / 2;
            offsetY = 0;
        } else {
            offsetX = 0;
            offsetY = (h - w) / 2;
        }
        // Inset by half the stroke width so the stroke stays inside the square. With both widths
        // 10 and the example above, bgRect is (55, 5, 345, 295).
        bgRect = new RectF (offsetX + ringBgWidth / 2, offsetY + ringBgWidth / 2, offsetX + radius * 2 - ringBgWidth / 2, offsetY + radius * 2 - ringBgWidth / 2);
        // Centred at ringBgWidth - ringWidth/2 from the square's edge, so the progress stroke's
        // inner edge meets the background ring's inner edge. With equal widths this rect equals
        // bgRect.
        progressRect = new RectF (offsetX + ringBgWidth - ringWidth / 2, offsetY + ringBgWidth - ringWidth / 2, offsetX + radius * 2 - ringBgWidth + ringWidth / 2, offsetY + radius * 2 - ringBgWidth + ringWidth / 2);
        invalidate ();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw (canvas);
        String text;
        if (defaultTime - elapsed < 0) {
            text = "0";
        } else {
            text = (defaultTime - elapsed) + "";
        }
        float textWidth = paint.measureText (text);
        if (highlighted) {
            paint.setColor (activeColor);
        } else {
            paint.setColor (inactiveColor);
        }
        paint.setTextSize (textSize);
        paint.setStrokeWidth (textBoldWidth);
        paint.setStyle (Paint.Style.FILL);
        paint.setTextAlign (Paint.Align.CENTER);
        Rect rect = new Rect ();
        paint.getTextBounds (text, 0, text.length (), rect);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics ();
        // Align.CENTER centres the text horizontally. The baseline drops by half the font height
        // minus the descent, so the glyphs sit around the vertical centre.
        canvas.drawText (text, offsetX + radius, offsetY + radius + Math.abs (fontMetrics.bottom - fontMetrics.top) / 2 - Math.abs (fontMetrics.bottom), paint);
        // The icon is centred and drawn before the rings, so the rings paint over any overlap.
        if (overlayBitmap != null && finished) {
            canvas.drawBitmap (overlayBitmap, offsetX + radius - overlayBitmap.getWidth () / 2, offsetY + radius - overlayBitmap.getHeight () / 2, paint);
        }
        paint.setStrokeWidth (ringBgWidth);
        paint.setStyle (Paint.Style.STROKE);
        paint.setColor (bgRingColor);
        canvas.drawArc (bgRect, 0, 360, false, paint);
        paint.setStrokeWidth (ringWidth);
        paint.setColor (progressColor);
        // -90 starts the arc at twelve o'clock, and positive sweeps run clockwise.
        canvas.drawArc (progressRect, -90, sweepAngle, false, paint);
        if (overlaySweep != 360) {
            paint.setColor (initColor);
            // Drawn last on the same rect, so the overlay hides that span of the progress arc.
            canvas.drawArc (progressRect, -90, overlaySweep, false, paint);
        }
    }

    // Message 1 is a one-second tick of the countdown
    private class TickHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage (msg);
            // Each message advances one second and reposts itself, so the count follows message
            // delivery, not the animator's clock. With defaultTime 3, the third tick sets elapsed
            // to 3 and ends the countdown.
            switch (msg.what) {
                case 1:
                    elapsed += 1;
                    Log.e ("CountDownView", "CountDownView = " + elapsed);
                    if (timeDownListener != null) {
                        timeDownListener.onTick (elapsed);
                    }
                    if (elapsed >= defaultTime) {
                        finished = true;
                        overlayBitmap = iconBitmap;
                        if (timeDownListener != null) {
                            timeDownListener.onFinish ();
                        }
                        // This cancels the ring even if its sweep has not quite reached 360.
                        stopAll ();
                        postInvalidate ();
                    } else {
                        finished = false;
                        handler.sendEmptyMessageDelayed (1, 1000);
                        postInvalidate ();
                    }
                    break;
            }
        }
    }

    /**
     * May be null; the onTick and onFinish calls are then skipped.
     */
    private OnTimeDownListener timeDownListener;

    public interface OnTimeDownListener {
        void onTick(int elapsed);

        void onFinish();
    }

    public void setOnTimeDownListener(OnTimeDownListener timeDownListener) {
        this.timeDownListener = timeDownListener;
    }
}
