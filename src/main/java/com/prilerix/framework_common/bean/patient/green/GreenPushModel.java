/*
 * Plain holder for three values, visit_huid, expert_name and note_type, each read and written only
 * through its getter and setter; nothing is checked, so a null string or any int is kept as given.
 */
package com.prilerix.framework_common.bean.patient.green;

public class GreenPushModel {
    private String visit_huid;
    private String expert_name;
    private int note_type;

    public String getVisit_huid() {
        return visit_huid;
    }

    public void setVisit_huid(String visit_huid) {
        this.visit_huid = visit_huid;
    }

    public String getExpert_name() {
        return expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

    public int getNote_type() {
        return note_type;
    }

    public void setNote_type(int note_type) {
        this.note_type = note_type;
    }
}
