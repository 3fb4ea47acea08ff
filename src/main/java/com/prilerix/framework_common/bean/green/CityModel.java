/*
 * Serializable holder for one city record: an id, a name, two boolean flags, an integer vendor
 * value and a link to its province. Each field has a plain getter and setter with no checks, so
 * null or any number is accepted.
 */
package com.prilerix.framework_common.bean.green;

import java.io.Serializable;

public class CityModel implements Serializable {

    private int id;

    private String name;
    private boolean is_ice;
    private boolean is_green;
    private int vendor;
    /**
     * Serialized along with the city, so writing a CityModel with a non-null prov only succeeds if
     * ProvinceModel is itself Serializable.
     */
    private ProvinceModel prov;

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

    public boolean is_ice() {
        return is_ice;
    }

    public void setIs_ice(boolean is_ice) {
        this.is_ice = is_ice;
    }

    public boolean is_green() {
        return is_green;
    }

    public void setIs_green(boolean is_green) {
        this.is_green = is_green;
    }

    public int getVendor() {
        return vendor;
    }

    public void setVendor(int vendor) {
        this.vendor = vendor;
    }

    public ProvinceModel getProv() {
        return prov;
    }

    public void setProv(ProvinceModel prov) {
        this.prov = prov;
    }
}
