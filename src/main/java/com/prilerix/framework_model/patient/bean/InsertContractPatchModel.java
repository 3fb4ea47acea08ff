package com.prilerix.framework_model.patient.bean;

/**
 * Reply to PATCH profile/ices/{huid}/: the emergency contact after the change.
 */
public class InsertContractPatchModel {
    private String huid;
    private String name;
    private String phone;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
