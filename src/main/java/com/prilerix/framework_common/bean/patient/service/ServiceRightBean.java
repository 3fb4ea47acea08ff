package com.prilerix.framework_common.bean.patient.service;

import java.io.Serializable;

/**
 * A right that comes with a service card: its icon (a drawable resource), title and remaining uses.
 */
public class ServiceRightBean implements Serializable {
    private int image;
    private String title;
    private String remain;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public ServiceRightBean() {
    }

    public ServiceRightBean(int image, String title) {
        this.image = image;
        this.title = title;
    }
}
