package com.prilerix.framework_common.bean.patient.service;

import java.io.Serializable;

/**
 * Term of a channel right: how many times and for how long it can be used.
 */
public class ChannelTermBean implements Serializable {
    private int times;
    private int days;
    private String brief;

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
