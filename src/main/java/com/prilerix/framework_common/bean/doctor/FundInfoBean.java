package com.prilerix.framework_common.bean.doctor;

/**
 * Money of the user's account: cash balance.
 */
public class FundInfoBean {
    private String cash;

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }
}
