/*
 * Holds one patient's summary record as plain mutable state: the doctor and patient objects plus
 * admission, surgery, treatment, discharge, condition and advice entries. Each getter and setter
 * reads or replaces a single field with no checks, so any field may be null until it is set.
 */
package com.prilerix.framework_common.bean.doctor;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.PatientBean;

/**
 * No field depends on another, so the setters can be called in any order and none is required
 * before a getter is used.
 */
public class PatientSummaryModel {

    private String huid;
    /**
     * Stores the reference it is given, so changes made to that DoctorBean elsewhere show through
     * this model.
     */
    private DoctorBean doctor;
    private PatientBean patient;
    /**
     * The dates are kept as raw strings, and nothing here parses or checks their format, so
     * callers must parse them themselves.
     */
    private String admit_date;
    /**
     * Like the other text fields, this is stored exactly as passed in, with no trimming or
     * empty-string handling.
     */
    private String admit_diag;
    private String surgery_date;
    private String surgery_name;
    private String treatment;
    private String discharge_date;
    private String discharge_diag;
    private String condition;
    private String advice;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public PatientBean getPatient() {
        return patient;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
    }

    public String getAdmit_date() {
        return admit_date;
    }

    public void setAdmit_date(String admit_date) {
        this.admit_date = admit_date;
    }

    public String getAdmit_diag() {
        return admit_diag;
    }

    public void setAdmit_diag(String admit_diag) {
        this.admit_diag = admit_diag;
    }

    public String getSurgery_date() {
        return surgery_date;
    }

    public void setSurgery_date(String surgery_date) {
        this.surgery_date = surgery_date;
    }

    public String getSurgery_name() {
        return surgery_name;
    }

    public void setSurgery_name(String surgery_name) {
        this.surgery_name = surgery_name;
    }

    public String getTreatment() {
        return treatment;
    }

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }

    public String getDischarge_date() {
        return discharge_date;
    }

    public void setDischarge_date(String discharge_date) {
        this.discharge_date = discharge_date;
    }

    public String getDischarge_diag() {
        return discharge_diag;
    }

    public void setDischarge_diag(String discharge_diag) {
        this.discharge_diag = discharge_diag;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }
}
