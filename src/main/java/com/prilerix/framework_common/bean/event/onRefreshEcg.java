/*
 * Pairs a RealmPatientEcgObject with a boolean flag named isDelete; they start as null and false
 * and are set only through their setters.
 */
package com.prilerix.framework_common.bean.event;

import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;

public class onRefreshEcg {

    private boolean isDelete;

    private  RealmPatientEcgObject mBean;

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public RealmPatientEcgObject getBean() {
        return mBean;
    }

    public void setBean(RealmPatientEcgObject bean) {
        this.mBean = bean;
    }
}
