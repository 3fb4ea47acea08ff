/*
 * Holds a device serial number and its update time, both as plain strings with getters and setters
 * and no validation.
 */
package com.prilerix.framework_common.bean.equipment;

public class EquipmentModle {

    private String serialno;
    private String update_time;

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
