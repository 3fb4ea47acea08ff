package com.prilerix.framework_common.bean.doctor;

/**
 * Reply of an action that only reports success (msg, code).
 */
public class ResponseOKModel {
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
