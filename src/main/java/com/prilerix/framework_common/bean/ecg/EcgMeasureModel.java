/*
 * Holds one ECG measurement as a time string and a millivolt string, plus a separate numeric
 * timestamp.
 */
package com.prilerix.framework_common.bean.ecg;

public class EcgMeasureModel {

    private String mMeasureTime;

    private String mMeasureMv;

    /**
     * The constructor does not set this, so it stays 0.0 until setTimestamp is called.
     */
    private double timestamp;

    /**
     * Both values are kept exactly as given, with no parsing or validation here.
     */
    public EcgMeasureModel(String mMeasureTime, String mMeasureMv) {
        this.mMeasureTime = mMeasureTime;
        this.mMeasureMv = mMeasureMv;
    }

    public String getMeasureTime() {
        return mMeasureTime;
    }

    public void setMeasureTime(String mMeasureTime) {
        this.mMeasureTime = mMeasureTime;
    }

    public String getMeasureMv() {
        return mMeasureMv;
    }

    public void setMeasureMv(String mMeasureMv) {
        this.mMeasureMv = mMeasureMv;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }
}
