package com.prilerix.framework_common.bean.chat;

/**
 * Body of a file (image, voice) message post, sent as multipart next to the file.
 */
public class PostMsgBean {
    private String to;
    private String target_type;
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

    public ExtBean getExt() {
        return ext;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }
}
