package com.prilerix.framework_common.bean.patient.shop;

/**
 * An option group shown on a shop card (name and its values).
 */
public class ShopCardOpionBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
