/*
 * Vertical A–Z plus "#" index strip: onSizeChanged divides the height into one equal slot per
 * letter, and onDraw centres each letter in its slot. onTouchEvent maps the finger's y to a slot
 * and reports that letter to the listener when the slot changes. lastIndex holds the slot last
 * seen in the current gesture and is reset on UP, so a new touch reports again even on the same
 * letter.
 */
package com.prilerix.framework_common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class QuickIndexBar extends View {

    /**
     * Array order is the slot order from top to bottom, 27 entries.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", "#"};
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int measuredHeight;
    private int measuredWidth;

    private float letterHeight;
    /**
     * -1 means no slot has been seen yet in this gesture.
     */
    private int lastIndex = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setColor(Color.BLACK);
        // 将12sp转换为像素值
        // 底层帮你获取屏幕的像素密度
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                12, getResources().getDisplayMetrics()));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredHeight = getMeasuredHeight();
        // A 540px-tall bar gives 20px per slot.
        letterHeight = measuredHeight * 1.0f / LETTERS.length;
        measuredWidth = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            // Half the view width minus half the text width centres the letter horizontally.
            int x = (int) (measuredWidth / 2f - paint.measureText(letter) / 2f);

            Rect rect = new Rect();
            paint.getTextBounds(letter, 0, letter.length(), rect);

            // The baseline is the slot's middle plus half the glyph's bounds height; with 20px
            // slots and a 10px-tall glyph, slot 0 gets baseline 15 and slot 2 gets 55.
            float y = letterHeight / 2f + rect.height() / 2f + letterHeight * i;
            canvas.drawText(letter, x, (int) y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int maskedAction = MotionEventCompat.getActionMasked(event);
        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Truncation maps y to a slot: y 45 with 20px slots gives index 2, "C". Indexes
                // outside the array, from dragging past the ends, update lastIndex but report
                // nothing.
                int index = (int) (event.getY() / letterHeight);

                if (index != lastIndex) {
                    if(index >= 0 && index < LETTERS.length) {
                        Log.d("TAG", LETTERS[index]);

                        if(listener != null) {
                            listener.onLetterChanged(LETTERS[index]);
                        }
                    }
                    lastIndex = index;
                }
                break;
            case MotionEvent.ACTION_UP:
                lastIndex = -1;
                break;
        }

        invalidate();
        // Returning true claims the gesture so MOVE and UP keep arriving.
        return true;
    }

    /**
     * Null until set; touches then only log the letter.
     */
    private LetterChangeListener listener;

    public LetterChangeListener getLetterChangeListener(){
        return listener;
    }

    public void setLetterChangeListener(LetterChangeListener letterChangeListener){
        this.listener = letterChangeListener;
    }

    public interface LetterChangeListener {
        void onLetterChanged(String letter);
    }
}
