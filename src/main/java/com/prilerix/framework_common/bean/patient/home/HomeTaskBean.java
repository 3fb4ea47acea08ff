package com.prilerix.framework_common.bean.patient.home;

/**
 * One measurement task of a guard plan: on which week day (1-7) or month day, within which span of
 * the day (HH:mm:ss).
 */
public class HomeTaskBean {
    private String week_day;
    private String month_day;
    private String span_start;
    private String span_end;

    public String getWeek_day() {
        return week_day;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    public String getMonth_day() {
        return month_day;
    }

    public void setMonth_day(String month_day) {
        this.month_day = month_day;
    }

    public String getSpan_start() {
        return span_start;
    }

    public void setSpan_start(String span_start) {
        this.span_start = span_start;
    }

    public String getSpan_end() {
        return span_end;
    }

    public void setSpan_end(String span_end) {
        this.span_end = span_end;
    }
}
