package com.prilerix.framework_model.patient.bean;

/**
 * A hospital department in the green-channel catalog (GET assets/departments/).
 */
public class DepartModel {
    private int id;
    private String name;
    private String price;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
