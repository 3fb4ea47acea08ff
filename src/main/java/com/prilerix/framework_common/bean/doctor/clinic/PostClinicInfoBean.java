/*
 * Carries the weekly clinic time settings to be submitted for one client and doctor pair: two huid
 * strings plus seven per-day long values, with plain accessors. toString prints each day value in
 * both decimal and binary so its bit pattern can be read directly.
 */
package com.prilerix.framework_common.bean.doctor.clinic;

/**
 * Desc   发布 一周诊所时间设置 的数据结构
 */

public class PostClinicInfoBean {
    /**
     * Both huids are stored as given; nothing here checks that they are present.
     */
    private String client_huid;
    private String doctor_huid;
    /**
     * One long per weekday, day0 through day6, each passed through unchanged.
     */
    private long day0;
    private long day1;
    private long day2;
    private long day3;
    private long day4;
    private long day5;
    private long day6;

    public String getClient_huid() {
        return client_huid;
    }

    public void setClient_huid(String client_huid) {
        this.client_huid = client_huid;
    }

    public String getDoctor_huid() {
        return doctor_huid;
    }

    public void setDoctor_huid(String doctor_huid) {
        this.doctor_huid = doctor_huid;
    }

    public long getDay0() {
        return day0;
    }

    public void setDay0(long day0) {
        this.day0 = day0;
    }

    public long getDay1() {
        return day1;
    }

    public void setDay1(long day1) {
        this.day1 = day1;
    }

    public long getDay2() {
        return day2;
    }

    public void setDay2(long day2) {
        this.day2 = day2;
    }

    public long getDay3() {
        return day3;
    }

    public void setDay3(long day3) {
        this.day3 = day3;
    }

    public long getDay4() {
        return day4;
    }

    public void setDay4(long day4) {
        this.day4 = day4;
    }

    public long getDay5() {
        return day5;
    }

    public void setDay5(long day5) {
        this.day5 = day5;
    }

    public long getDay6() {
        return day6;
    }

    public void setDay6(long day6) {
        this.day6 = day6;
    }

    /**
     * For example, day0 = 196608 prints as "day0=196608, binary = 11" followed by sixteen zeros,
     * which shows bits 16 and 17 set. Long.toBinaryString drops leading zeros, so 0 prints as "0".
     */
    @Override
    public String toString() {
        return "PostClinicInfoBean{" +
                "client_huid='" + client_huid + '\'' +
                ", doctor_huid='" + doctor_huid + '\'' +
                ", day0=" + day0 + ", binary = " + Long.toBinaryString(day0) +
                ", day1=" + day1 + ", binary = " + Long.toBinaryString(day1) +
                ", day2=" + day2 + ", binary = " + Long.toBinaryString(day2) +
                ", day3=" + day3 + ", binary = " + Long.toBinaryString(day3) +
                ", day4=" + day4 + ", binary = " + Long.toBinaryString(day4) +
                ", day5=" + day5 + ", binary = " + Long.toBinaryString(day5) +
                ", day6=" + day6 + ", binary = " + Long.toBinaryString(day6) +
                '}';
    }
}
