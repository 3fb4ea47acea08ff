/*
 * Serializable holder for one patient case record: its huid, the admission date and diagnosis as
 * strings, a record type code with its display text in record_type_t, and a list of image strings.
 */
package com.prilerix.framework_common.bean.common;

import java.io.Serializable;
import java.util.List;

public class PatientCaseBean implements Serializable {

    private String huid;
    private String admit_date;
    private String admit_diag;
    private String record_type;
    private String record_type_t;
    /**
     * getImages returns the same list instance that was set, so changing that list changes this
     * bean. The field is null until a list is set.
     */
    private List<String> images;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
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

    public String getRecord_type() {
        return record_type;
    }

    public void setRecord_type(String record_type) {
        this.record_type = record_type;
    }

    public String getRecord_type_t() {
        return record_type_t;
    }

    public void setRecord_type_t(String record_type_t) {
        this.record_type_t = record_type_t;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
