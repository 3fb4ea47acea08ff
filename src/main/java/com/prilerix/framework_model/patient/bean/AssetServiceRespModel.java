package com.prilerix.framework_model.patient.bean;

/**
 * A service the platform sells (GET assets/services/): its type (ECHAT, RCHAT, ICE_REGISTER, ...)
 * and the default price as text.
 */
public class AssetServiceRespModel {
    private String service_type;
    private String default_price;
    private String name;
    private boolean enable;

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getDefault_price() {
        return default_price;
    }

    public void setDefault_price(String default_price) {
        this.default_price = default_price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
