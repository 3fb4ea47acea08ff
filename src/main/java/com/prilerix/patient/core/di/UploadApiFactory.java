package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.net.PatientApi;

/**
 * Turns the upload Retrofit into a PatientApi through createUploadApi. DaggerPatientComponent
 * injects the result into BasePresenter as uploadApi.
 */
public final class UploadApiFactory implements a.a.b_2<PatientApi> {
  private final AppModule module;

  private final javax.a.a_2<retrofit2.Retrofit> retrofitProvider;

  public UploadApiFactory(AppModule module, javax.a.a_2<retrofit2.Retrofit> retrofitProvider) {  
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PatientApi b() {  
    return a.a.c_2.a(
        module.createUploadApi(retrofitProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<PatientApi> create(AppModule module, javax.a.a_2<retrofit2.Retrofit> retrofitProvider) {  
    return new UploadApiFactory(module, retrofitProvider);
  }
}
