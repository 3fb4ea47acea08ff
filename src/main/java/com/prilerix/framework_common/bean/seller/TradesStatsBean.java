package com.prilerix.framework_common.bean.seller;

/**
 * One bar of an income chart: label and amount.
 */
public class TradesStatsBean {
    private String label;
    private String amount;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
