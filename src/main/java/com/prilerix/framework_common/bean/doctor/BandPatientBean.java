/*
 * Plain holder linking a PatientBean to an huid string and a creation time, with accessors only
 * and no parsing or validation.
 */
package com.prilerix.framework_common.bean.doctor;

import com.prilerix.framework_common.bean.common.PatientBean;

public class BandPatientBean {

    private String huid;
    private PatientBean patient;
    /**
     * Kept as raw text, so any date parsing or format check falls to callers.
     */
    private String create_time;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public PatientBean getPatient() {
        return patient;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
