/*
 * Shows a twelve-month window of monthly stats, paged a year at a time. refresh sets the window
 * with setDateRange(1, 12), the MONTHLY type and a 12-month step. The base moveBackward and
 * moveForward shift both ends by that step and reload, and initChart titles the chart with the
 * year of startDate.
 */
package com.prilerix.patient.section.chart.fragment;

import com.prilerix.framework_common.util.DateUtils;
import com.github.mikephil.charting.components.XAxis;

import java.util.Date;
import java.util.List;

public class MonthlyChartFragment extends RangeChartFragment {
    @Override
    public void refresh() {
        super.refresh();
        setDateRange(1, 12);
        dateType = "MONTHLY";
        // stepSize counts months in the base move methods, so each page jump moves the whole
        // 12-month window.
        stepSize = 12;
    }

    @Override
    public void setXAxisLabels(List<String> labels) {
        mLcData.getXAxis().setLabelCount(labels.size() / 2);
    }

    @Override
    public void styleDescription(com.github.mikephil.charting.components.Description description) {
        super.styleDescription(description);
        // Uses the current year, while initChart, run from showStat, sets the year of startDate
        // instead.
        description.setText(DateUtils.getYear(new Date()) + "年");
    }

    @Override
    public void styleXAxis(XAxis xAxis) {
        super.styleXAxis(xAxis);
        // 坐标标签格式化器
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                // Falls back to the bare integer position when no label covers this value.
                String format = "" + (int) value;
                if (labels != null && !labels.isEmpty() && value < labels.size()) {
                    format = labels.get((int) value);
                }
                return format;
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
        super.initChart();
        Date date = DateUtils.parseDate(startDate, "yyyy-MM-dd");
        int year = DateUtils.getYear(date);
        mLcData.getDescription().setText(year + "年");
    }
}
