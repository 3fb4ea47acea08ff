/*
 * Plain holder of a patient huid, a service type and a count, with accessors only. Count is a
 * String, so numeric parsing and range checks fall to the caller.
 */
package com.prilerix.framework_common.bean.doctor;

public class GiveCouponsModel {

    private String patient_huid;

    private String service_type;

    private String count;

    public String getPatient_huid() {
        return patient_huid;
    }

    public void setPatient_huid(String patient_huid) {
        this.patient_huid = patient_huid;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
