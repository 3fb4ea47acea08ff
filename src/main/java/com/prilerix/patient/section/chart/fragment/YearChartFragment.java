/*
 * Charts one year of per-month stats for the patient. refresh puts the base into month mode, the x
 * axis prints each position as a month number followed by 月, and paging goes through the base move
 * methods.
 */
package com.prilerix.patient.section.chart.fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;

/**
 * Description 一年 - 月
 */

public class YearChartFragment extends PatientChartFragment {

    @Override
    public void refresh() {
        super.refresh();
        setMonthMode();
    }

    @Override
    public void styleDescription(com.github.mikephil.charting.components.Description description) {
        super.styleDescription(description);
        // pageIndex is zero-based, so page 0 reads 第1年.
        description.setText("第" + (pageIndex + 1) + "年");
    }

    @Override
    public void styleXAxis(XAxis xAxis) {
        super.styleXAxis(xAxis);

        // 坐标标签格式化器
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The axis value is truncated, so 5.0 prints as 5月.
                return (int) value + "月";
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
        updateYearTitle();
    }
}
