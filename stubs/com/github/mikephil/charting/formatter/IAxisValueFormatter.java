// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no Maven registry serves.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns an axis value into the label drawn for it. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
