package com.prilerix.framework_common.bean.chat;

/**
 * Body of a text message post: to (receiver huid), target_type, msg and ext.
 */
public class PostTxtMsgBean {
    private String to;
    private String target_type;
    private String msg;
    private ExtBean ext;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ExtBean getExt() {
        return ext;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }
}
