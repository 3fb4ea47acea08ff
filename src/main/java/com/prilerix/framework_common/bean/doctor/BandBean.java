/*
 * Extends BandSimpleBean with the creating doctor, the department as an AssetsDepartsBean and a
 * patient count. It adds only plain field accessors, with no parsing or checks.
 */
package com.prilerix.framework_common.bean.doctor;

import com.prilerix.framework_common.bean.common.DoctorBean;

public class BandBean extends BandSimpleBean {

    private DoctorBean creator;
    private AssetsDepartsBean dept;
    /**
     * An int, so it reads 0 until it is set.
     */
    private int patient_count;

    public DoctorBean getCreator() {
        return creator;
    }

    public void setCreator(DoctorBean creator) {
        this.creator = creator;
    }

    public AssetsDepartsBean getDept() {
        return dept;
    }

    public void setDept(AssetsDepartsBean dept) {
        this.dept = dept;
    }

    public int getPatient_count() {
        return patient_count;
    }

    public void setPatient_count(int patient_count) {
        this.patient_count = patient_count;
    }
}
