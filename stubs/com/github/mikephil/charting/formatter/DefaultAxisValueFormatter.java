// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no Maven registry serves.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Utils;

/** Formats axis values with a fixed number of decimals. */
public class DefaultAxisValueFormatter implements IAxisValueFormatter {
    private final int digits;

    public DefaultAxisValueFormatter(int digits) {
        this.digits = digits;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return Utils.formatNumber(value, digits);
    }

    public int getDecimalDigits() {
        return digits;
    }
}
