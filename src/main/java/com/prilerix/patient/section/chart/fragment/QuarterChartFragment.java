package com.prilerix.patient.section.chart.fragment;

import com.github.mikephil.charting.components.a_2;
import com.github.mikephil.charting.components.h_2;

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
    public void styleDescription(com.github.mikephil.charting.components.c_2 description) {
        super.styleDescription(description);
        // This uses integer division: rangeEnd 36 gives "第3季", and any rangeEnd below 12 gives
        // "第0季".
        description.a("第" + rangeEnd / 12 + "季");
    }

    @Override
    public void styleXAxis(h_2 xAxis) {
        super.styleXAxis(xAxis);

        // 坐标标签格式化器
        xAxis.a(new com.github.mikephil.charting.c.c_2() {
            @Override
            public String a(float value, a_2 axis) {
                // Fractional axis values are truncated, so 2.7 reads "2周".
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
