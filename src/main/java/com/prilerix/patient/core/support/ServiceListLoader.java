package com.prilerix.patient.core.support;

import com.prilerix.framework_common.bean.common.ServiceModel;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;

import i.e_2;

import java.util.List;

import retrofit2.Response;

public class ServiceListLoader {

    PatientApi repository;

    private String patientId;

    public ServiceListLoader(String patientId) {
        EhcPatientApplication.getInstance().getPatientComponent().inject(this);
        this.patientId = patientId;
    }

    public e_2<List<ServiceModel>> loadServices() {
        return fetchServices();

    }

    private e_2<List<ServiceModel>> fetchServices() {
        return repository.getDoctorServices(patientId)
                .b(i.h.a_2.c())
                .a(i.a.b.a_2.a())
                .e(Response::body);
    }
}
