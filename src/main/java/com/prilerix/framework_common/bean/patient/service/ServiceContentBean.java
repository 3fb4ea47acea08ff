package com.prilerix.framework_common.bean.patient.service;

/**
 * A row of a service package table: title, content and value.
 */
public class ServiceContentBean {
    private String title;
    private String content;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
