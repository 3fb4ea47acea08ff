package com.prilerix.patient.core.util;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.bean.EhPatientDetail;
import com.prilerix.patient.EhcPatientApplication;
import com.google.gson.Gson;

/**
 * Keeps the logged-in user of the application and its copy in the preferences ("USER") in step.
 * The device and push switches live on the user's detail bean.
 */
public class UserManager {

    /**
     * Writes the application's current user to the preferences.
     */
    public static void saveCurrentUser() {
        EhcPatientApplication app = EhcPatientApplication.getInstance();
        PrefsUtils.saveUser(app, "USER", new Gson().toJson(app.getCurrentUser()));
    }

    /**
     * Makes the given user the application's user (if it is another object) and saves it.
     */
    public static void saveUser(EhPatient user) {
        EhcPatientApplication app = EhcPatientApplication.getInstance();
        if (app.getCurrentUser() != user) {
            app.setUser(user);
        }
        saveCurrentUser();
    }

    /**
     * Puts the detail fetched from the server on the current user and saves it.
     */
    public static void saveUserDetail(EhPatientDetail detail) {
        EhcPatientApplication app = EhcPatientApplication.getInstance();
        EhPatient user = app.getCurrentUser();
        if (user == null) {
            user = new EhPatient();
            app.setUser(user);
        }
        user.setBean(detail);
        saveCurrentUser();
    }

    /**
     * Like saveUserDetail, with the device and push switches set on the detail first.
     */
    public static void saveUserDetailWithSwitches(EhPatientDetail detail, boolean deviceEnable, boolean pushEnable) {
        detail.setDeviceEnable(deviceEnable);
        detail.setPushEnable(pushEnable);
        PrefsUtils.saveBoolean(EhcPatientApplication.getInstance(), "deviceEnabled", deviceEnable);
        saveUserDetail(detail);
    }

    /**
     * Sets the device switch on the current user, saves it and keeps the "deviceEnabled"
     * preference that MainActivity falls back on.
     */
    public static void setDeviceEnable2(boolean deviceEnable) {
        EhcPatientApplication app = EhcPatientApplication.getInstance();
        EhPatient user = app.getCurrentUser();
        if (user != null && user.getBean() != null) {
            user.getBean().setDeviceEnable(deviceEnable);
        }
        PrefsUtils.saveBoolean(app, "deviceEnabled", deviceEnable);
        saveCurrentUser();
    }

    /**
     * Sets the push switch on the current user and saves it.
     */
    public static void setPushEnable(boolean pushEnable) {
        EhcPatientApplication app = EhcPatientApplication.getInstance();
        EhPatient user = app.getCurrentUser();
        if (user != null && user.getBean() != null) {
            user.getBean().setPushEnable(pushEnable);
        }
        saveCurrentUser();
    }
}
