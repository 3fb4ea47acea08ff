/*
 * Base for charts whose x axis is a calendar date range held as yyyy-MM-dd strings. Subclasses set
 * startDate, endDate, dateType and stepSize in refresh, after this class's refresh has read huid
 * from the host RecentChartActivity, and initData then creates the presenter and loads by range.
 * moveBackward and moveForward shift the range, record the direction and reload. showStat stores
 * the result and calls initChart, which turns the direction into a pageIndex change and shows or
 * hides the navigation arrows.
 */
package com.prilerix.patient.section.chart.fragment;

import android.text.TextUtils;
import android.view.View;

import com.prilerix.framework_common.bean.ecg.EcgStatBean;
import com.prilerix.framework_common.util.DateUtils;
import com.prilerix.patient.section.chart.presenter.EcgStatPresenter;
import com.prilerix.patient.section.chart.presenter.EcgStatView;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Description 日期范围作为横坐标的图表基类
 */

public class RangeChartFragment extends BaseChartFragment implements EcgStatView {

    private EcgStatPresenter chartLoader;
    /**
     * dateType is passed unchanged to loadStatByRange; the subclasses use DAILY or MONTHLY.
     */
    public String startDate, endDate, dateType;
    public int stepSize;
    public HashMap<Integer, String> labelMap = new HashMap<>();

    @Override
    public void refresh() {
        super.refresh();
        // The host's huid is sent with every range load.
        huid = ((RecentChartActivity) activity).huid;
    }

    @Override
    public void initData() {
        super.initData();
        chartLoader = new EcgStatPresenter(activity, userModel);
        chartLoader.attachView(this);
        chartLoader.loadStatByRange(huid, startDate, endDate, dateType);
    }

    @Override
    public void onRangeChanged() {
        chartLoader.loadStatByRange(huid, startDate, endDate, dateType);
    }

    @Override
    public void showStat(EcgStatBean stat) {
        this.stat = stat;
        removeEmptySeries(stat.getSeries());
        adapter.setType(1);
        adapter.setItems(stat.getSeries());
        initChart();

        // 显示日期范围
        String first_date = stat.getFirst_date();
        String last_date = stat.getLast_date();
        first_date = TextUtils.isEmpty(first_date) ? "~" : first_date;
        last_date = TextUtils.isEmpty(last_date) ? "~" : last_date;
        mTvDate.setText(first_date + " - " + last_date);

        refreshChart();
    }

    @Override
    public void addBarEntry(List<String> labels, int index, ArrayList<BarEntry> entries, List<String> values, int val) {
        // Each bar sits at x = val, with its height parsed from values.get(val); a non-numeric
        // string throws NumberFormatException.
        entries.add(new BarEntry(val, Integer.valueOf(values.get(val))));
    }

    public void initChart() {
        // direction 1, set by moveBackward, raises pageIndex, and direction 2, set by moveForward,
        // lowers it. For example, two moves back and then one forward leave pageIndex at 1.
        if (direction == 1) {
            pageIndex++;
        } else if (direction == 2) {
            pageIndex--;
        }

        // At pageIndex 0 or below, only the previous arrow is shown; otherwise both arrows are
        // shown.
        if (pageIndex <= 0) {
            mIvLast.setVisibility(View.VISIBLE);
            mIvNext.setVisibility(View.GONE);
        } else {
            mIvNext.setVisibility(View.VISIBLE);
            mIvLast.setVisibility(View.VISIBLE);
        }
    }

    public void setDateRange(int startOffset, int endOffset) {
        // The window runs from the start of the startOffset month to the end of the endOffset
        // month, as getMonthStart and getMonthEnd resolve them.
        startDate = DateUtils.formatDate(DateUtils.getMonthStart(startOffset));
        endDate = DateUtils.formatDate(DateUtils.getMonthEnd(endOffset));
    }

    @Override
    public void moveBackward() {
        direction = 1;
        Date startDay = DateUtils.parseDate(startDate, "yyyy-MM-dd");
        // Both ends move by stepSize months. The end is snapped to the last day of its month, so a
        // range ending on June 30 moves back to end on May 31, not May 30.
        startDate = DateUtils.formatDate(DateUtils.addMonths(-stepSize, startDay));
        Date endDay = DateUtils.parseDate(endDate, "yyyy-MM-dd");
        endDate = DateUtils.formatDate(DateUtils.getLastDayOfMonth(DateUtils.addMonths(-stepSize, endDay)));
        onRangeChanged();
    }

    @Override
    public void moveForward() {
        // Forward moves run only while pageIndex is not negative. direction 2 makes the next
        // initChart decrement pageIndex.
        if (pageIndex >= 0) {
            direction = 2;
            Date startDay = DateUtils.parseDate(startDate, "yyyy-MM-dd");
            startDate = DateUtils.formatDate(DateUtils.addMonths(stepSize, startDay));
            Date endDay = DateUtils.parseDate(endDate, "yyyy-MM-dd");
            endDate = DateUtils.formatDate(DateUtils.getLastDayOfMonth(DateUtils.addMonths(stepSize, endDay)));
            onRangeChanged();
        }
    }
}
