package com.prilerix.patient.core.base;

import com.prilerix.framework_model.patient.net.PatientApi;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import java.text.SimpleDateFormat;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills seven EhcapBaseActivity fields. okHttpProvider and httpClientProvider share a type, as do
 * the three PatientApi providers, so swapping arguments still compiles but wires the wrong object.
 */
public final class EhcapBaseActivity_MembersInjector
  implements MembersInjector<EhcapBaseActivity>
{
  private final Provider<PatientApi> userModelProvider;
  private final Provider<OkHttpClient> okHttpProvider;
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<PatientApi> dataManagerProvider;
  private final Provider<SimpleDateFormat> dateFormatProvider;
  private final Provider<PatientApi> preferencesProvider;
  
  public EhcapBaseActivity_MembersInjector(Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpProvider, Provider<PatientApi> userModelProvider, Provider<OkHttpClient> httpClientProvider, Provider<SimpleDateFormat> dateFormatProvider, Provider<PatientApi> dataManagerProvider, Provider<PatientApi> preferencesProvider)
  {
    assert (gsonProvider != null);
    this.gsonProvider = gsonProvider;
    assert (okHttpProvider != null);
    this.okHttpProvider = okHttpProvider;
    assert (userModelProvider != null);
    this.userModelProvider = userModelProvider;
    assert (httpClientProvider != null);
    this.httpClientProvider = httpClientProvider;
    assert (dateFormatProvider != null);
    this.dateFormatProvider = dateFormatProvider;
    assert (dataManagerProvider != null);
    this.dataManagerProvider = dataManagerProvider;
    assert (preferencesProvider != null);
    this.preferencesProvider = preferencesProvider;
  }
  
  public static MembersInjector<EhcapBaseActivity> create(Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpProvider, Provider<PatientApi> userModelProvider, Provider<OkHttpClient> httpClientProvider, Provider<SimpleDateFormat> dateFormatProvider, Provider<PatientApi> dataManagerProvider, Provider<PatientApi> preferencesProvider)
  {
    return new EhcapBaseActivity_MembersInjector(gsonProvider, okHttpProvider, userModelProvider, httpClientProvider, dateFormatProvider, dataManagerProvider, preferencesProvider);
  }
  
  @Override
  public void injectMembers(EhcapBaseActivity instance)
  {
    // A null target fails fast.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gson = this.gsonProvider.get();
    // okHttpClient and httpClient come from separate providers. Whether they are the same object
    // depends on the providers' scope.
    instance.okHttpClient = this.okHttpProvider.get();
    instance.api = this.userModelProvider.get();
    instance.httpClient = this.httpClientProvider.get();
    instance.dateFormat = this.dateFormatProvider.get();
    instance.dataManager = this.dataManagerProvider.get();
    // preferencesProvider fills the field named patientApi.
    instance.patientApi = this.preferencesProvider.get();
  }
}
