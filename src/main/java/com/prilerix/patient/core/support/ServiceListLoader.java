/*
 * Loads a patient's service list from PatientApi on an I/O thread and delivers the unwrapped
 * bodies on the Android main thread.
 */
package com.prilerix.patient.core.support;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.prilerix.framework_common.bean.common.ServiceModel;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;

import rx.Observable;

import java.util.List;

import retrofit2.Response;

public class ServiceListLoader {

    PatientApi repository;

    private String patientId;

    public ServiceListLoader(String patientId) {
        // Must run before fetchServices is used, since repository is set only by this injection.
        EhcPatientApplication.getInstance().getPatientComponent().inject(this);
        this.patientId = patientId;
    }

    public Observable<List<ServiceModel>> loadServices() {
        return fetchServices();

    }

    private Observable<List<ServiceModel>> fetchServices() {
        return repository.getDoctorServices(patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }
}
