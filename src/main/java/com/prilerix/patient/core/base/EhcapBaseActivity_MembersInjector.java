/*
 * Dagger members injector for EhcapBaseActivity that receives seven providers at construction.
 * injectMembers reads each provider once and writes the result to the matching activity field. Two
 * providers yield OkHttpClient and three yield PatientApi, so same-typed values are kept apart
 * only by argument position in the constructor and create.
 */
package com.prilerix.patient.core.base;

import com.prilerix.framework_model.patient.net.PatientApi;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class EhcapBaseActivity_MembersInjector
  implements MembersInjector<EhcapBaseActivity>
{
  private final Provider<PatientApi> apiProvider;
  /**
   * okHttpProvider fills okHttpClient and httpClientProvider fills httpClient; whether they give
   * the same client depends on the bindings passed in.
   */
  private final Provider<OkHttpClient> okHttpProvider;
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<PatientApi> dataManagerProvider;
  private final Provider<SimpleDateFormat> dateFormatProvider;
  private final Provider<PatientApi> patientApiProvider;
  
  /**
   * The asserts catch a null provider only when assertions are enabled.
   */
  public EhcapBaseActivity_MembersInjector(Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpProvider, Provider<PatientApi> apiProvider, Provider<OkHttpClient> httpClientProvider, Provider<SimpleDateFormat> dateFormatProvider, Provider<PatientApi> dataManagerProvider, Provider<PatientApi> patientApiProvider)
  {
    assert (gsonProvider != null);
    this.gsonProvider = gsonProvider;
    assert (okHttpProvider != null);
    this.okHttpProvider = okHttpProvider;
    assert (apiProvider != null);
    this.apiProvider = apiProvider;
    assert (httpClientProvider != null);
    this.httpClientProvider = httpClientProvider;
    assert (dateFormatProvider != null);
    this.dateFormatProvider = dateFormatProvider;
    assert (dataManagerProvider != null);
    this.dataManagerProvider = dataManagerProvider;
    assert (patientApiProvider != null);
    this.patientApiProvider = patientApiProvider;
  }
  
  public static MembersInjector<EhcapBaseActivity> create(Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpProvider, Provider<PatientApi> apiProvider, Provider<OkHttpClient> httpClientProvider, Provider<SimpleDateFormat> dateFormatProvider, Provider<PatientApi> dataManagerProvider, Provider<PatientApi> patientApiProvider)
  {
    return new EhcapBaseActivity_MembersInjector(gsonProvider, okHttpProvider, apiProvider, httpClientProvider, dateFormatProvider, dataManagerProvider, patientApiProvider);
  }
  
  @Override
  public void injectMembers(EhcapBaseActivity instance)
  {
    // A null activity fails fast, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gson = this.gsonProvider.get();
    instance.okHttpClient = this.okHttpProvider.get();
    instance.api = this.apiProvider.get();
    instance.httpClient = this.httpClientProvider.get();
    instance.dateFormat = this.dateFormatProvider.get();
    instance.dataManager = this.dataManagerProvider.get();
    instance.patientApi = this.patientApiProvider.get();
  }
}
