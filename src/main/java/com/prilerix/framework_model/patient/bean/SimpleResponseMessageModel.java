package com.prilerix.framework_model.patient.bean;

/**
 * A reply that only carries a message.
 */
public class SimpleResponseMessageModel {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
