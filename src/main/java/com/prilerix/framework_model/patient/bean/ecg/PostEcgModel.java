/*
 * Plain mutable holder for a reference type and an ecg_huid string, with getters and setters and
 * no validation; both stay null until set.
 */
package com.prilerix.framework_model.patient.bean.ecg;

public class PostEcgModel {

    private String ref_type;
    private String ecg_huid;

    public String getRef_type() {
        return ref_type;
    }

    public void setRef_type(String ref_type) {
        this.ref_type = ref_type;
    }

    public String getEcg_huid() {
        return ecg_huid;
    }

    public void setEcg_huid(String ecg_huid) {
        this.ecg_huid = ecg_huid;
    }
}
