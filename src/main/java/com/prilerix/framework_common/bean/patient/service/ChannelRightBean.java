/*
 * Holds one service entry of a channel package, read from JSON with field names matching the keys.
 * Each entry has a name, a brief, a quantity and a ChannelTermBean term.
 * ChannelServiceBean.getContents turns a list of these into display rows.
 */
package com.prilerix.framework_common.bean.patient.service;

import com.google.gson.annotations.SerializedName;

public class ChannelRightBean {

    /**
     * The JSON key is "package", a Java reserved word, so Gson maps it onto packageX through this
     * annotation.
     */
    @SerializedName("package")
    private String packageX;
    private String service_name;
    private int quantity;
    private String service_brief;
    private ChannelTermBean term;

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public ChannelTermBean getTerm() {
        return term;
    }

    public void setTerm(ChannelTermBean term) {
        this.term = term;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getService_brief() {
        return service_brief;
    }

    public void setService_brief(String service_brief) {
        this.service_brief = service_brief;
    }
}
