package com.prilerix.framework_common.bean.chat;

/**
 * Width and height of an image message, in pixels, as text.
 */
public class MsgSizeBean {
    private String width;
    private String height;

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
