/*
 * On construction, asks the patient component to fill its PatientApi service field; the
 * constructor is private.
 */
package com.prilerix.patient.section.pay;

import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;

public class PayServiceHolder {

    PatientApi service;

    private PayServiceHolder() {
        EhcPatientApplication.getInstance().getPatientComponent().inject(this);
    }
}
