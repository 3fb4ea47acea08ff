package com.prilerix.framework_common.bean.ecg;

import java.io.Serializable;

/**
 * Doctor who wrote an ECG report.
 */
public class ReporterBean implements Serializable {
    private String huid;
    private String name;
    private String image;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
