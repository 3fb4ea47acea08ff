/*
 * Copies one value from each of three providers into an EmergencyModel's dataManager, patient and
 * gson fields. create only forwards to the constructor. Because this injector is typed to
 * EmergencyModel, it sets only these three fields, even when the instance is a subclass such as
 * RemoteDataSource.
 */
package com.prilerix.patient.section.enmergency;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.google.gson.Gson;

public final class EmergencyModelMembersInjector implements dagger.MembersInjector<EmergencyModel> {
  private final javax.inject.Provider<PatientApi> dataManagerProvider;
  private final javax.inject.Provider<EhPatient> patientProvider;
  private final javax.inject.Provider<Gson> gsonProvider;

  public EmergencyModelMembersInjector(javax.inject.Provider<PatientApi> dataManagerProvider, javax.inject.Provider<EhPatient> patientProvider, javax.inject.Provider<Gson> gsonProvider) {  
    // The asserts only fire when assertions are enabled. Otherwise a null provider surfaces later
    // as a NullPointerException inside injectMembers.
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert patientProvider != null;
    this.patientProvider = patientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static dagger.MembersInjector<EmergencyModel> create(javax.inject.Provider<PatientApi> dataManagerProvider, javax.inject.Provider<EhPatient> patientProvider, javax.inject.Provider<Gson> gsonProvider) {  
      return new EmergencyModelMembersInjector(dataManagerProvider, patientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(EmergencyModel instance) {  
    // Null targets fail fast here, before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
    instance.patient = patientProvider.get();
    instance.gson = gsonProvider.get();
  }

}
