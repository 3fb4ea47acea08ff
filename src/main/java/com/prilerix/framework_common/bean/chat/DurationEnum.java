package com.prilerix.framework_common.bean.chat;

/**
 * How long the patient has had the complaint, as offered in the ask screen: a display name and the
 * value sent with the first question.
 */
public enum DurationEnum {
    WEEK("一周内", "WEEK"),
    MONTH("一个月内", "MONTH"),
    HALF_YEAR("半年内", "HALF_YEAR"),
    YEAR("一年内", "YEAR"),
    MORE("一年以上", "MORE");

    private final String name;
    private final String duration;

    DurationEnum(String name, String duration) {
        this.name = name;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getDuration() {
        return duration;
    }
}
