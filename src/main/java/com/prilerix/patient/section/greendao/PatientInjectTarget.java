/*
 * Holds a PatientApi that the application's patient component injects during construction, so the
 * service field is already set when the constructor returns.
 */
package com.prilerix.patient.section.greendao;

import com.prilerix.framework_common.bean.green.ProvinceModel;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class PatientInjectTarget {
    @Inject
    PatientApi service;

    public PatientInjectTarget() {
        EhcPatientApplication.getInstance().getPatientComponent().inject(this);
    }

    private HashMap<ProvinceModel, HashMap<ProvinceModel, ArrayList<ProvinceModel>>> provinceMap = new HashMap<>();
}
