/*
 * An image view that spins its drawable in 30° steps while attached to a window. A runnable adds
 * 30° and invalidates, and onDraw rotates the canvas around the view centre before the image is
 * drawn. The runnable keeps reposting itself only while the spinning flag set on attach stays
 * true.
 */
package com.prilerix.ecg.ui.aniview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

import com.prilerix.ecg.R;

@SuppressLint("AppCompatCustomView")
class SpinnerView extends ImageView {

    private int period;
    private float rotation;
    private boolean spinning;
    private Runnable spinRunnable;

    public SpinnerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setImageResource(R.drawable.kprogresshud_spinner);
        period = 83;

        // Posts itself again after each step, so the loop stops one step after spinning turns
        // false.
        spinRunnable = new Runnable() {
            @Override
            public void run() {
                rotation += 30f;
                // Wraps at 360: 330 + 30 = 360, which is not below 360, so the value becomes 0.
                rotation = rotation < 360 ? rotation : rotation - 360f;
                invalidate();
                if (spinning) {
                    postDelayed(this, period);
                }
            }
        };
    }

    //设置更新的频率
    public void setSpeed(float speed) {
        // Divides the base period by speed: speed 2 gives 41ms, doubling the rotation rate.
        this.period = (int) (83 / speed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        spinning = true;
        post(spinRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag stops further reposting; any step already posted still runs once.
        spinning = false;
        super.onDetachedFromWindow();
    }

}
