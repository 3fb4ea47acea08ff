/*
 * Shows one calendar week of daily stats, paged a week at a time. refresh sets startDate and
 * endDate to the current week's bounds with the DAILY type and a step of 1. This class overrides
 * both move methods to shift by weeks instead of the base's months, with no snapping to the end of
 * a month. initChart titles the chart with the year and week of startDate, and bars are drawn at
 * width 0.2.
 */
package com.prilerix.patient.section.chart.fragment;

import com.prilerix.framework_common.util.DateUtils;
import com.github.mikephil.charting.components.XAxis;

import java.util.Date;
import java.util.List;

public class WeeklyChartFragment extends RangeChartFragment {
    @Override
    public void refresh() {
        super.refresh();
        startDate = DateUtils.formatDate(DateUtils.getCurrentWeekStart());
        endDate = DateUtils.formatDate(DateUtils.getCurrentWeekEnd());
        dateType = "DAILY";
        // stepSize counts weeks here, because the move overrides below pass it to addWeeks.
        stepSize = 1;
    }

    @Override
    public void styleDescription(com.github.mikephil.charting.components.Description description) {
        super.styleDescription(description);
        int week = DateUtils.getWeekOfYear(new Date());
        int year = DateUtils.getYear(new Date());
        // Uses today's week, while initChart later sets the title from startDate instead.
        description.setText(year + "年" + week + "周");
    }

    @Override
    public void setXAxisLabels(List<String> labels) {
        // Gives every label a slot; for example, 7 labels for 7 days.
        mLcData.getXAxis().setLabelCount(labels.size());
    }

    @Override
    public void styleXAxis(XAxis xAxis) {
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
        // super.initChart applies the pending direction to pageIndex and the arrows before the
        // title is rebuilt from startDate.
        super.initChart();
        Date date = DateUtils.parseDate(startDate, "yyyy-MM-dd");
        int year = DateUtils.getYear(date);
        int week = DateUtils.getWeekOfYear(date);
        mLcData.getDescription().setText(year + "年" + week + "周");
    }

    @Override
    public void setBarWidth(com.github.mikephil.charting.data.BarData barData) {
        barData.setBarWidth(0.2f);
    }

    @Override
    public void moveBackward() {
        // Shifts both ends back by stepSize weeks, so one step moves each date 7 days earlier.
        // direction 1 makes the next initChart increment pageIndex.
        direction = 1;
        Date startDay = DateUtils.parseDate(startDate, "yyyy-MM-dd");
        startDate = DateUtils.formatDate(DateUtils.addWeeks(-stepSize, startDay));
        Date endDay = DateUtils.parseDate(endDate, "yyyy-MM-dd");
        endDate = DateUtils.formatDate(DateUtils.addWeeks(-stepSize, endDay));
        onRangeChanged();
    }

    @Override
    public void moveForward() {
        // Uses the same guard as the base: forward paging is skipped once pageIndex is negative.
        if (pageIndex >= 0) {
            direction = 2;
            Date startDay = DateUtils.parseDate(startDate, "yyyy-MM-dd");
            startDate = DateUtils.formatDate(DateUtils.addWeeks(stepSize, startDay));
            Date endDay = DateUtils.parseDate(endDate, "yyyy-MM-dd");
            endDate = DateUtils.formatDate(DateUtils.addWeeks(stepSize, endDay));
            onRangeChanged();
        }
    }
}
