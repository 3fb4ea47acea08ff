package com.prilerix.patient.section.enmergency;

import com.prilerix.framework_model.patient.net.PatientApi;
import com.google.gson.Gson;

import e.ad;

import java.text.SimpleDateFormat;

/**
 * Copies seven provided values into AddAddressActivity's fields.
 */
public final class AddAddressActivityMembersInjector implements a.a_2<AddAddressActivity> {
  private final javax.a.a_2<Gson> gsonProvider;
  private final javax.a.a_2<ad> okHttpProvider;
  private final javax.a.a_2<PatientApi> apiProvider;
  private final javax.a.a_2<ad> retrofitProvider;
  private final javax.a.a_2<SimpleDateFormat> dateFormatProvider;
  private final javax.a.a_2<PatientApi> dataManagerProvider;
  private final javax.a.a_2<PatientApi> cacheProvider;

  /**
   * Three arguments share type PatientApi and two share ad, so swapping them still compiles but
   * fills the wrong fields; keep the order matched with create and its callers.
   */
  public AddAddressActivityMembersInjector(javax.a.a_2<Gson> gsonProvider, javax.a.a_2<ad> okHttpProvider, javax.a.a_2<PatientApi> apiProvider, javax.a.a_2<ad> retrofitProvider, javax.a.a_2<SimpleDateFormat> dateFormatProvider, javax.a.a_2<PatientApi> dataManagerProvider, javax.a.a_2<PatientApi> cacheProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later at injection.
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert okHttpProvider != null;
    this.okHttpProvider = okHttpProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert dateFormatProvider != null;
    this.dateFormatProvider = dateFormatProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  public static a.a_2<AddAddressActivity> create(javax.a.a_2<Gson> gsonProvider, javax.a.a_2<ad> okHttpProvider, javax.a.a_2<PatientApi> apiProvider, javax.a.a_2<ad> retrofitProvider, javax.a.a_2<SimpleDateFormat> dateFormatProvider, javax.a.a_2<PatientApi> dataManagerProvider, javax.a.a_2<PatientApi> cacheProvider) {  
      return new AddAddressActivityMembersInjector(gsonProvider, okHttpProvider, apiProvider, retrofitProvider, dateFormatProvider, dataManagerProvider, cacheProvider);
  }

  @Override
  public void a(AddAddressActivity instance) {  
    // A null instance is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gson = gsonProvider.b();
    instance.okHttpClient = okHttpProvider.b();
    instance.api = apiProvider.b();
    instance.retrofitClient = retrofitProvider.b();
    instance.dateFormat = dateFormatProvider.b();
    instance.dataManager = dataManagerProvider.b();
    // Here the name changes: cacheProvider fills patientApi.
    instance.patientApi = cacheProvider.b();
  }

}
