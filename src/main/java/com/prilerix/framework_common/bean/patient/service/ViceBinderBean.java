package com.prilerix.framework_common.bean.patient.service;

/**
 * A second user bound to a device: name and binding date.
 */
public class ViceBinderBean {
    private String name;
    private String bind_date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBind_date() {
        return bind_date;
    }

    public void setBind_date(String bind_date) {
        this.bind_date = bind_date;
    }
}
