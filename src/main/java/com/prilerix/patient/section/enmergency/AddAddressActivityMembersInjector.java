/*
 * Fills the injectable fields of an AddAddressActivity from seven providers, one provider per
 * field. create only forwards its arguments to the constructor, which stores each provider.
 * injectMembers then calls get() on each provider and writes the result into the field of the same
 * name, in declaration order. The providers passed in decide whether same-typed fields receive one
 * shared object or separate ones; this class does not.
 */
package com.prilerix.patient.section.enmergency;

import com.prilerix.framework_model.patient.net.PatientApi;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import java.text.SimpleDateFormat;

public final class AddAddressActivityMembersInjector implements dagger.MembersInjector<AddAddressActivity> {
  private final javax.inject.Provider<Gson> gsonProvider;
  private final javax.inject.Provider<OkHttpClient> okHttpProvider;
  private final javax.inject.Provider<PatientApi> apiProvider;
  private final javax.inject.Provider<OkHttpClient> httpClientProvider;
  private final javax.inject.Provider<SimpleDateFormat> dateFormatProvider;
  private final javax.inject.Provider<PatientApi> dataManagerProvider;
  private final javax.inject.Provider<PatientApi> patientApiProvider;

  /**
   * Three arguments share type PatientApi and two share OkHttpClient, so swapping them still compiles but
   * fills the wrong fields; keep the order matched with create and its callers.
   */
  public AddAddressActivityMembersInjector(javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<OkHttpClient> okHttpProvider, javax.inject.Provider<PatientApi> apiProvider, javax.inject.Provider<OkHttpClient> httpClientProvider, javax.inject.Provider<SimpleDateFormat> dateFormatProvider, javax.inject.Provider<PatientApi> dataManagerProvider, javax.inject.Provider<PatientApi> patientApiProvider) {  
    // These assert checks run only when the JVM has assertions enabled. Without them a null
    // provider is stored anyway and fails with a NullPointerException at the first injectMembers
    // call.
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert okHttpProvider != null;
    this.okHttpProvider = okHttpProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert dateFormatProvider != null;
    this.dateFormatProvider = dateFormatProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert patientApiProvider != null;
    this.patientApiProvider = patientApiProvider;
  }

  public static dagger.MembersInjector<AddAddressActivity> create(javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<OkHttpClient> okHttpProvider, javax.inject.Provider<PatientApi> apiProvider, javax.inject.Provider<OkHttpClient> httpClientProvider, javax.inject.Provider<SimpleDateFormat> dateFormatProvider, javax.inject.Provider<PatientApi> dataManagerProvider, javax.inject.Provider<PatientApi> patientApiProvider) {  
      return new AddAddressActivityMembersInjector(gsonProvider, okHttpProvider, apiProvider, httpClientProvider, dateFormatProvider, dataManagerProvider, patientApiProvider);
  }

  @Override
  public void injectMembers(AddAddressActivity instance) {  
    // A null target is rejected before any provider is asked, so no provider's get() runs for a
    // call that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried once per injection, so injecting the same activity twice asks every
    // provider again and overwrites the earlier values.
    instance.gson = gsonProvider.get();
    instance.okHttpClient = okHttpProvider.get();
    instance.api = apiProvider.get();
    instance.httpClient = httpClientProvider.get();
    instance.dateFormat = dateFormatProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.patientApi = patientApiProvider.get();
  }

}
