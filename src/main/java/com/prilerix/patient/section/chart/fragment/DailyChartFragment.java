/*
 * Shows one calendar month of daily stats, paged a month at a time. refresh sets the range to the
 * current month's bounds with the DAILY type and a step of 1. The base move methods shift the
 * range by stepSize months and reload, and initChart then retitles the chart from the new
 * startDate.
 */
package com.prilerix.patient.section.chart.fragment;

import com.prilerix.framework_common.util.DateUtils;
import com.github.mikephil.charting.components.XAxis;

import java.util.Date;
import java.util.List;

public class DailyChartFragment extends RangeChartFragment {
    @Override
    public void refresh() {
        super.refresh();
        startDate = DateUtils.formatDate(DateUtils.getCurrentMonthStart());
        endDate = DateUtils.formatDate(DateUtils.getCurrentMonthEnd());
        dateType = "DAILY";
        stepSize = 1;
    }

    @Override
    public void styleDescription(com.github.mikephil.charting.components.Description description) {
        super.styleDescription(description);
        // The month is taken modulo 12 and a 0 is printed as 12, so a result of 12 (or 0) shows as
        // 12月 and 1 to 11 print unchanged.
        int month = DateUtils.getMonth(new Date()) % 12;
        int year = DateUtils.getYear(new Date());
        description.setText(year + "年" + (month == 0 ? 12 : month) + "月");
    }

    @Override
    public void setXAxisLabels(List<String> labels) {
        // Asks for about one axis label per four points, using integer division; for example, 31
        // labels gives 7.
        mLcData.getXAxis().setLabelCount(labels.size() / 4);
    }

    @Override
    public void styleXAxis(XAxis xAxis) {
        // 坐标标签格式化器
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                // Falls back to the bare integer position when the label list is missing, empty or
                // too short for this value.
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
        // The base moveBackward shifts both ends back one month here and reloads. The title
        // changes when showStat later calls initChart.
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
        // startDate must be in yyyy-MM-dd form, which is the format that refresh and the move
        // methods write.
        Date date = DateUtils.parseDate(startDate, "yyyy-MM-dd");
        int month = DateUtils.getMonth(date) % 12;
        int year = DateUtils.getYear(date);
        int m = month == 0 ? 12 : month;
        mLcData.getDescription().setText(year + "年" + m + "月");
    }

}
