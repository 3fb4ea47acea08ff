package com.prilerix.framework_common.bean.green;

/**
 * One clinic period of an expert, such as "周一上午": two characters of weekday, then the span.
 */
public class ScheduleBean {
    private String period;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }
}
