package com.prilerix.framework_common.bean.admin;

import java.io.Serializable;

/**
 * Coupon as the backend sends it. coupon_type is TIME, CASH or RATE: value is the cash amount, rate
 * the discount factor, times the remaining uses (quota the total).
 */
public class CouponsModel implements Serializable {
    private String huid;
    private String user_huid;
    private String name;
    private String brief;
    private String icon;
    private String coupon_type;
    private String value;
    private String criteria;
    private double rate;
    private int times;
    private int quota;
    private int daily_reuse;
    private int scope;
    private String expire_date;
    private String create_time;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCriteria() {
        return criteria;
    }

    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public int getDaily_reuse() {
        return daily_reuse;
    }

    public void setDaily_reuse(int daily_reuse) {
        this.daily_reuse = daily_reuse;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUser_huid() {
        return user_huid;
    }

    public void setUser_huid(String user_huid) {
        this.user_huid = user_huid;
    }
}
