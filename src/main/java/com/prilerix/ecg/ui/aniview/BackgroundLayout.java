/*
 * Gives a LinearLayout a filled rounded-rectangle background in the HUD default colour, applied by
 * each constructor.
 */
package com.prilerix.ecg.ui.aniview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.prilerix.ecg.R;

class BackgroundLayout extends LinearLayout {

    /**
     * Passed to GradientDrawable.setCornerRadius, which takes pixels, so this is 10px rather than
     * 10dp.
     */
    private float cornerRadius = 10;

    public BackgroundLayout(Context context) {
        super(context);
        initBackground();
    }

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BackgroundLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBackground();
    }

    private void initBackground() {
        applyRoundBackground(getContext().getResources().getColor(R.color.kprogresshud_default_color), cornerRadius);
    }

    private void applyRoundBackground(int backgroundColor, float cornerRadius) {
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(backgroundColor);
        backgroundDrawable.setCornerRadius(cornerRadius);

        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(backgroundDrawable);
        } else {
            setBackgroundDrawable(backgroundDrawable);
        }
    }

}
