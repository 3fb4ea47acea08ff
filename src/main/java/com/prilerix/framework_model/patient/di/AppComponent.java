package com.prilerix.framework_model.patient.di;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.net.DoctorSessionProvider;
import com.prilerix.framework_model.patient.net.PatientSessionProvider;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;

/**
 * Application-wide objects, built from an AppModule by AppComponentBuilder. The patient
 * component depends on it.
 */
public interface AppComponent {
    Gson getGson();

    EhPatient getPatient();

    SimpleDateFormat getDateFormat();

    /**
     * Session provider that gives the main-thread scheduler.
     */
    PatientSessionProvider getPatientStoreApi();

    /**
     * Session provider that gives the background scheduler.
     */
    DoctorSessionProvider getCacheStoreApi();
}
