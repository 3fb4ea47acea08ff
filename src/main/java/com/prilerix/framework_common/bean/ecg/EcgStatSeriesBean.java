package com.prilerix.framework_common.bean.ecg;

import java.util.List;

/**
 * One series of an ECG statistics chart: its name, the values per label and their total.
 */
public class EcgStatSeriesBean {
    private String name;
    private int total;
    private List<String> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
