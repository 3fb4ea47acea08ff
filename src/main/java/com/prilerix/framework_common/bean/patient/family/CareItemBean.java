/*
 * Holds one care reminder entry that links two people, each a UserPhoneBean (user and peer), along
 * with the reminder type, creation time, an ECG huid and a text. Every field is a plain value with
 * an unchecked getter and setter; reminder_type and create_time are raw strings, so no set of
 * types or date format is enforced here.
 */
package com.prilerix.framework_common.bean.patient.family;

import com.prilerix.framework_common.bean.base.UserPhoneBean;

public class CareItemBean {

    private int id;
    private UserPhoneBean user;
    private UserPhoneBean peer;
    private String reminder_type;
    private String create_time;
    private String ecg_huid;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UserPhoneBean getUser() {
        return user;
    }

    public void setUser(UserPhoneBean user) {
        this.user = user;
    }

    public UserPhoneBean getPeer() {
        return peer;
    }

    public void setPeer(UserPhoneBean peer) {
        this.peer = peer;
    }

    public String getReminder_type() {
        return reminder_type;
    }

    public void setReminder_type(String reminder_type) {
        this.reminder_type = reminder_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEcg_huid() {
        return ecg_huid;
    }

    public void setEcg_huid(String ecg_huid) {
        this.ecg_huid = ecg_huid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
