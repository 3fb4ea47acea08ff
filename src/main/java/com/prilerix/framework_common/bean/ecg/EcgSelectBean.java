package com.prilerix.framework_common.bean.ecg;

/**
 * An ECG offered for selection in a report (checked when chosen).
 */
public class EcgSelectBean {
    private String huid;
    private String measure_time;
    private boolean checked;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
