package com.prilerix.patient.section.enmergency;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.google.gson.Gson;

/**
 * Fills the three protected fields of EmergencyModel, which also covers subclasses such as
 * RemoteDataSource.
 */
public final class EmergencyModelMembersInjector implements a.a_2<EmergencyModel> {
  private final javax.a.a_2<PatientApi> dataManagerProvider;
  private final javax.a.a_2<EhPatient> patientProvider;
  private final javax.a.a_2<Gson> gsonProvider;

  public EmergencyModelMembersInjector(javax.a.a_2<PatientApi> dataManagerProvider, javax.a.a_2<EhPatient> patientProvider, javax.a.a_2<Gson> gsonProvider) {  
    // Only checked when Java assertions are enabled.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert patientProvider != null;
    this.patientProvider = patientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static a.a_2<EmergencyModel> create(javax.a.a_2<PatientApi> dataManagerProvider, javax.a.a_2<EhPatient> patientProvider, javax.a.a_2<Gson> gsonProvider) {  
      return new EmergencyModelMembersInjector(dataManagerProvider, patientProvider, gsonProvider);
  }

  @Override
  public void a(EmergencyModel instance) {  
    // A null instance is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.b();
    instance.patient = patientProvider.b();
    instance.gson = gsonProvider.b();
  }

}
