// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no Maven registry serves.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Shared state of chart parts: enabled flag, offsets, text size (dp) and colour. */
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public void setXOffset(float xOffset) {
        this.mXOffset = xOffset;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setYOffset(float yOffset) {
        this.mYOffset = yOffset;
    }

    /** Text size in dp, kept between 6 and 24 like the library does. */
    public void setTextSize(float size) {
        this.mTextSize = Math.max(6f, Math.min(24f, size));
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        this.mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
