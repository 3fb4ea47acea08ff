package com.prilerix.framework_model.patient.bean;

/**
 * Coupon counts for the user (GET coupons/count/).
 */
public class CouponsCountBean {
    private int usable;
    private int unused;

    public int getUsable() {
        return usable;
    }

    public void setUsable(int usable) {
        this.usable = usable;
    }

    public int getUnused() {
        return unused;
    }

    public void setUnused(int unused) {
        this.unused = unused;
    }
}
