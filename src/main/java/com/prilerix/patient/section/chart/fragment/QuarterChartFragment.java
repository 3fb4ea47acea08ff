/*
 * Charts a quarter of per-week stats for the patient. refresh puts the base into week mode, the x
 * axis prints each position as a week number followed by 周, and paging goes through the base move
 * methods.
 */
package com.prilerix.patient.section.chart.fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;

/**
 * Description 一季度 - 周
 */

public class QuarterChartFragment extends PatientChartFragment {

    @Override
    public void refresh() {
        super.refresh();
        setWeekMode();
    }

    @Override
    public void styleDescription(com.github.mikephil.charting.components.Description description) {
        super.styleDescription(description);
        // The quarter number is rangeEnd / 12 with integer division; for example, rangeEnd 24
        // gives 第2季.
        description.setText("第" + rangeEnd / 12 + "季");
    }

    @Override
    public void styleXAxis(XAxis xAxis) {
        super.styleXAxis(xAxis);

        // 坐标标签格式化器
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The value is truncated, so 3.7 shows as 3周.
                return (int) value + "周";
            }
        });
    }

    @Override
    public void onPrevClicked() {
        super.onPrevClicked();
        moveBackward();
    }

    @Override
    public void onNextClicked() {
        super.onNextClicked();
        moveForward();
    }

    @Override
    public void initChart() {
        updateQuarterTitle();
    }
}
