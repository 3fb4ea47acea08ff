/*
 * Reads a wrapped RealmPatientEcgObject's read type and result type strings as read and reported
 * flags, without caching or changing the object.
 */
package com.prilerix.framework_model.patient.bean.common;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;

public class RealmPatientEcgObjectManage {
    private RealmPatientEcgObject mEcgObject;

    public RealmPatientEcgObjectManage(RealmPatientEcgObject model) {
        mEcgObject = model;
    }

    public boolean isRead() {
        // TextUtils.equals accepts null, so a null read type counts as read; only exactly "UNREAD"
        // gives false.
        return !TextUtils.equals(mEcgObject.getRead_type(), "UNREAD");
    }

    public boolean isReported() {
        // A null result type throws here, because a switch on a null String raises
        // NullPointerException.
        switch (mEcgObject.getResult_type()) {
            case "INVALID":
            case "NORMAL":
            case "ABNORMAL":
            case "SERIOUS":
                return true;
            default:
                return false;
        }
    }
}
