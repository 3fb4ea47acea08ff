package com.prilerix.framework_model.patient.bean.common;

/**
 * A doctor in the green-channel catalog (GET assets/doctors/).
 */
public class ExpertBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
