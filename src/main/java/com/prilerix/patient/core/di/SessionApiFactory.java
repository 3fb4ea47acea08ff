package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.net.PatientApi;

/**
 * Turns whatever Retrofit its provider returns into a PatientApi through createSessionApi. In
 * DaggerPatientComponent that Retrofit is sessionRetrofit.
 */
public final class SessionApiFactory implements a.a.b_2<PatientApi> {
  private final AppModule module;

  private final javax.a.a_2<retrofit2.Retrofit> retrofitProvider;

  public SessionApiFactory(AppModule module, javax.a.a_2<retrofit2.Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PatientApi b() {  
    return a.a.c_2.a(
        module.createSessionApi(retrofitProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<PatientApi> create(AppModule module, javax.a.a_2<retrofit2.Retrofit> retrofitProvider) {  
    return new SessionApiFactory(module, retrofitProvider);
  }
}
