package com.prilerix.framework_model.patient.bean.common;

/**
 * A doctor in the green-channel catalog (GET assets/doctors/).
 */
public class ExpertBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
