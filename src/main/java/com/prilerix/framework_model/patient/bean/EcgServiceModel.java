package com.prilerix.framework_model.patient.bean;

/**
 * An ECG reading service (GET ecgs/services/): its read type, price and whether it is offered.
 */
public class EcgServiceModel {
    private String read_type;
    private String price;
    private boolean enable;

    public String getRead_type() {
        return read_type;
    }

    public void setRead_type(String read_type) {
        this.read_type = read_type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
