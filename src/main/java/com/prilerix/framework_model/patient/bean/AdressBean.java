package com.prilerix.framework_model.patient.bean;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;
import org.litepal.crud.LitePalSupport;

/**
 * One saved address of the user (GET/POST profile/addresses/). addr_type is HOME or WORK for the
 * two fixed addresses. Rows are also cached locally, so the class is a stored model.
 */
public class AdressBean extends LitePalSupport implements Serializable {
    private String huid;
    private String name;
    private String location;
    private String detail;
    private double lat;
    private double lon;
    private String zip;
    private String addr_type;
    @SerializedName("default")
    private boolean default_addr;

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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getAddr_type() {
        return addr_type;
    }

    public void setAddr_type(String addr_type) {
        this.addr_type = addr_type;
    }

    public boolean isDefault_addr() {
        return default_addr;
    }

    public void setDefault_addr(boolean default_addr) {
        this.default_addr = default_addr;
    }
}
