package com.prilerix.framework_common.bean.patient;

/**
 * Reply of a password change or a doctor evaluation: msg and code.
 */
public class ResetPwdRespModel {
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
