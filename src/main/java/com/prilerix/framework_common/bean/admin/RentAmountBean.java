package com.prilerix.framework_common.bean.admin;

/**
 * Rent price of a device lease: amount and a note shown beside it.
 */
public class RentAmountBean {
    private String amount;
    private String note;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
