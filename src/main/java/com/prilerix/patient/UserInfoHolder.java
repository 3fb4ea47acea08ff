package com.prilerix.patient;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;

/**
 * Static access to the detail bean of the user currently logged in to the application. Null when
 * there is no user or the user has no detail yet.
 */
public class UserInfoHolder {

    public static EhPatientDetail getBean() {
        EhcPatientApplication app = EhcPatientApplication.getInstance();
        EhPatient user = app == null ? null : app.getCurrentUser();
        return user == null ? null : user.getBean();
    }
}
