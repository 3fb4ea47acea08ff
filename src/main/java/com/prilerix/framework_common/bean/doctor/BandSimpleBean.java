package com.prilerix.framework_common.bean.doctor;

import java.io.Serializable;

/**
 * Patient group ("band") reference: huid, name and creation time.
 */
public class BandSimpleBean implements Serializable {
    private String huid;
    private String name;
    private String create_time;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
