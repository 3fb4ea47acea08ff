package com.prilerix.framework_model.patient.di;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.net.DoctorSessionProvider;
import com.prilerix.framework_model.patient.net.PatientSessionProvider;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Application-wide objects: the current patient, the two session providers (background and main
 * thread schedulers), one Gson and the date format the backend's times use.
 */
public class AppModule {
    private final EhPatient patient;
    private final DoctorSessionProvider doctorSessionProvider;
    private final PatientSessionProvider patientSessionProvider;

    public AppModule(EhPatient patient, DoctorSessionProvider doctorSessionProvider, PatientSessionProvider patientSessionProvider) {
        this.patient = patient;
        this.doctorSessionProvider = doctorSessionProvider;
        this.patientSessionProvider = patientSessionProvider;
    }

    public EhPatient providePatient() {
        return patient;
    }

    public DoctorSessionProvider provideDoctorSessionProvider() {
        return doctorSessionProvider;
    }

    public PatientSessionProvider providePatientSessionProvider() {
        return patientSessionProvider;
    }

    public Gson provideGson() {
        return new Gson();
    }

    /**
     * Backend times are "yyyy-MM-dd HH:mm:ss".
     */
    public SimpleDateFormat provideDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }
}
