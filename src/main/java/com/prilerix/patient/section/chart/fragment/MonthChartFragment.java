/*
 * Charts one month of per-day points from the patient stat loader. refresh puts the base into day
 * mode, paging goes through the base move methods, and the title comes from updateMonthTitle.
 */
package com.prilerix.patient.section.chart.fragment;

import java.util.List;

/**
 * Description 一个月 - 日
 */

public class MonthChartFragment extends PatientChartFragment {

    @Override
    public void refresh() {
        super.refresh();
        setDayMode();
    }

    @Override
    public void styleDescription(com.github.mikephil.charting.components.Description description) {
        super.styleDescription(description);
        // pageIndex is zero-based, so page 0 reads 第1月.
        description.setText("第" + (pageIndex + 1) + "月");
    }

    @Override
    public void setXAxisLabels(List<String> labels) {
        // Shows roughly half the labels; for example, 30 labels gives 15.
        mLcData.getXAxis().setLabelCount(labels.size() / 2);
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
        updateMonthTitle();
    }
}
