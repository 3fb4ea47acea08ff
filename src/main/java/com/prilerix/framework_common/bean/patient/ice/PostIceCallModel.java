package com.prilerix.framework_common.bean.patient.ice;

/**
 * Body of an emergency call: where the caller is and the number to call back.
 */
public class PostIceCallModel {
    private String caller_number;
    private String address;
    private String latitude;
    private String longitude;

    public String getCaller_number() {
        return caller_number;
    }

    public void setCaller_number(String caller_number) {
        this.caller_number = caller_number;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
