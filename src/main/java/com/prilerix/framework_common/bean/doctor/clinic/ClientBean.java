package com.prilerix.framework_common.bean.doctor.clinic;

import java.io.Serializable;

/**
 * Clinic (outpatient service point) of a schedule. color and number are set on the client side for
 * the schedule grid.
 */
public class ClientBean implements Serializable {
    private String huid;
    private String name;
    private String address;
    private int color;
    private String number;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
