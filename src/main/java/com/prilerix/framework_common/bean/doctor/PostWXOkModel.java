package com.prilerix.framework_common.bean.doctor;

/**
 * Reply of binding a WeChat account.
 */
public class PostWXOkModel {
    private String msg;
    private String wx_name;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }
}
