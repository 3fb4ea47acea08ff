package com.prilerix.framework_common.bean.ecg;

import java.util.List;

/**
 * ECG statistics of a period: counts, average rate, the chart labels and series.
 */
public class EcgStatBean {
    private int measure_num;
    private int abnormal_num;
    private String avg_bpm;
    private String first_date;
    private String last_date;
    private List<String> labels;
    private List<EcgStatSeriesBean> series;

    public int getMeasure_num() {
        return measure_num;
    }

    public void setMeasure_num(int measure_num) {
        this.measure_num = measure_num;
    }

    public int getAbnormal_num() {
        return abnormal_num;
    }

    public void setAbnormal_num(int abnormal_num) {
        this.abnormal_num = abnormal_num;
    }

    public String getAvg_bpm() {
        return avg_bpm;
    }

    public void setAvg_bpm(String avg_bpm) {
        this.avg_bpm = avg_bpm;
    }

    public String getFirst_date() {
        return first_date;
    }

    public void setFirst_date(String first_date) {
        this.first_date = first_date;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public List<EcgStatSeriesBean> getSeries() {
        return series;
    }

    public void setSeries(List<EcgStatSeriesBean> series) {
        this.series = series;
    }
}
