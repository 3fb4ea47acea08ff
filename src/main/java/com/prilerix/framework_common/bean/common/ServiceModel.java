/*
 * Data holder for one service entry with its pricing, capacity, enabled flag and owning doctor. It
 * only stores what its setters receive and runs no database lookups of its own.
 */
package com.prilerix.framework_common.bean.common;

import com.prilerix.framework_common.bean.base.BaseDBBean;
import com.prilerix.framework_common.bean.patient.DoctorInfoBean;

public class ServiceModel extends BaseDBBean {
    private String huid;
    /**
     * Numeric service value, held apart from service_type; neither setter checks or derives the
     * other.
     */
    private int service;
    private String service_type;
    /**
     * price and gain are kept as strings, so any arithmetic on them needs parsing by the caller.
     */
    private String price;
    private String gain;
    private boolean enable;
    /**
     * doctor_huid is stored independently of doctor and doctorInfo; setting one does not fill or
     * check the others.
     */
    private String doctor_huid;
    private int capacity;
    private String auth_state;
    /**
     * Two separate doctor shapes can be attached. Each has its own getter and setter, and either
     * may be null.
     */
    private DoctorInfoBean doctorInfo;
    private DoctorBean doctor;

    public DoctorBean getDoctor() {
        return this.doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public String getHuid() {
        return this.huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public int getService() {
        return this.service;
    }

    public void setService(int service) {
        this.service = service;
    }

    public String getService_type() {
        return this.service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGain() {
        return this.gain;
    }

    public void setGain(String gain) {
        this.gain = gain;
    }

    public boolean isEnable() {
        return this.enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getDoctor_huid() {
        return this.doctor_huid;
    }

    public void setDoctor_huid(String doctor_huid) {
        this.doctor_huid = doctor_huid;
    }

    public int getCapacity() {
        return this.capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getAuth_state() {
        return this.auth_state;
    }

    public void setAuth_state(String auth_state) {
        this.auth_state = auth_state;
    }

    public DoctorInfoBean getDoctorInfo() {
        return this.doctorInfo;
    }

    public void setDoctorInfo(DoctorInfoBean doctorInfo) {
        this.doctorInfo = doctorInfo;
    }
}
