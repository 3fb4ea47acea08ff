/*
 * Base for the per-period charts of one patient. refresh takes the huid from the hosting
 * PatientChartActivity. initData builds an EcgStatPresenter bound to this view and loads stats for
 * rangeStart to rangeEnd at step, and onRangeChanged reloads with the same arguments. showStat
 * stores the result, drops empty series, fills the adapter, lets subclasses retitle through
 * initChart, shows the date span and redraws.
 */
package com.prilerix.patient.section.chart.fragment;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.ecg.EcgStatBean;
import com.prilerix.patient.section.chart.PatientChartActivity;
import com.prilerix.patient.section.chart.presenter.EcgStatPresenter;
import com.prilerix.patient.section.chart.presenter.EcgStatView;

public class PatientChartFragment extends BaseChartFragment implements EcgStatView {

    private EcgStatPresenter chartLoader;

    @Override
    public void refresh() {
        // The cast below requires the host to be PatientChartActivity; any other host throws
        // ClassCastException.
        super.refresh();
        // huid is the first argument of every stat load.
        huid = ((PatientChartActivity) activity).patientHuid;
    }

    @Override
    public void initData() {
        super.initData();
        chartLoader = new EcgStatPresenter(activity, userModel);
        chartLoader.attachView(this);
        chartLoader.loadStatByDate(huid, rangeStart, rangeEnd, step);
    }

    @Override
    public void onRangeChanged() {
        chartLoader.loadStatByDate(huid, rangeStart, rangeEnd, step);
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
        // A null or empty date is shown as ~, so a missing last date gives "<first> - ~".
        first_date = TextUtils.isEmpty(first_date) ? "~" : first_date;
        last_date = TextUtils.isEmpty(last_date) ? "~" : last_date;
        mTvDate.setText(first_date + " - " + last_date);

        refreshChart();
    }

    /**
     * Does nothing here; subclasses override it to set their title before refreshChart runs.
     */
    public void initChart() {
    }
}
