/*
 * Turns a list of TradesStatsBean into chart input. setSeries stores the list and builds one
 * series named "收入统计", whose points are each item's amount as a string. It then calls setXLabels,
 * which reads the stored list again for the labels, so the points and labels keep the same order.
 */
package com.prilerix.framework_common.bean.seller;

import com.prilerix.framework_common.bean.ecg.EcgStatSeriesBean;

import java.util.ArrayList;
import java.util.List;

public class TradesParentStatsBean {
    private List<TradesStatsBean> data;
    private List<EcgStatSeriesBean> series;
    private List<String> labels;

    public List<EcgStatSeriesBean> getSeries() {
        return series;
    }

    /**
     * A null or empty list leaves series empty and does not touch labels, so any earlier labels
     * remain. Two items give one series with two points and two labels.
     */
    public void setSeries(List<TradesStatsBean> data) {
        this.data = data;
        series = new ArrayList<>();
        EcgStatSeriesBean bean = new EcgStatSeriesBean();
        bean.setName("收入统计");
        List<String> items = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (TradesStatsBean item : data) {
                items.add(item.getAmount() + "");
            }
            bean.setData(items);
            series.add(bean);
            setXLabels();
        }
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * Reads the data field, so calling it before setSeries sets labels to an empty list.
     */
    public void setXLabels() {
        List<String> items = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            for (TradesStatsBean item : data) {
                items.add(item.getLabel());
            }
        }
        setLabels(items);
    }
}
