package com.prilerix.framework_common.bean.patient;

/**
 * A reply carrying only a message.
 */
public class SimpleModel {
    private String msg;
    private int code;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
