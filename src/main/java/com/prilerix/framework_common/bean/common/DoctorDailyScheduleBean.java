/*
 * Serializable holder for one day's duty schedule: a title, the duty date as a string, a group
 * name and an untyped group value, a shift flag, and the list of DoctorTaskBean workers. It has no
 * logic; each getter returns the field as last set. Java serialization of a filled bean succeeds
 * only if the worker entries and the group value are themselves serializable.
 */
package com.prilerix.framework_common.bean.common;

import com.prilerix.framework_common.bean.admin.DoctorTaskBean;

import java.io.Serializable;
import java.util.List;

public class DoctorDailyScheduleBean implements Serializable {
    private String title;
    private String duty_date;
    private String group_name;
    /**
     * Typed as Object, so its runtime type depends on whoever filled it, and callers must check
     * that type before casting.
     */
    private Object group;
    /**
     * A primitive, so an unset flag reads as false rather than as unknown.
     */
    private boolean has_shift;
    private List<DoctorTaskBean> workers;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuty_date() {
        return duty_date;
    }

    public void setDuty_date(String duty_date) {
        this.duty_date = duty_date;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public Object getGroup() {
        return group;
    }

    public void setGroup(Object group) {
        this.group = group;
    }

    public boolean isHas_shift() {
        return has_shift;
    }

    public void setHas_shift(boolean has_shift) {
        this.has_shift = has_shift;
    }

    public List<DoctorTaskBean> getWorkers() {
        return workers;
    }

    public void setWorkers(List<DoctorTaskBean> workers) {
        this.workers = workers;
    }
}
