/*
 * Base for data sources that need the patient API, the current patient and Gson. Constructing any
 * subclass, such as RemoteDataSource, has the application's patient component fill these fields at
 * once.
 */
package com.prilerix.patient.section.enmergency;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;
import com.google.gson.Gson;

public class EmergencyModel {

    protected PatientApi dataManager;
    protected EhPatient patient;
    protected Gson gson;

    public EmergencyModel() {
        // fields are filled in by the patient component
        EhcPatientApplication.getInstance().getPatientComponent().inject(this);
    }
}
