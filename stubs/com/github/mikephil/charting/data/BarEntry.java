// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no Maven registry serves.
package com.github.mikephil.charting.data;

/** A single bar: x slot and bar height. */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    @Override
    public BarEntry copy() {
        return new BarEntry(getX(), getY(), getData());
    }
}
