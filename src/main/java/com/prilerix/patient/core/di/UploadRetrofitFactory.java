package com.prilerix.patient.core.di;

import e.ad;

import retrofit2.Retrofit;

/**
 * Builds through createUploadRetrofit with whatever client its provider gives.
 * DaggerPatientComponent passes uploadClient.
 */
public final class UploadRetrofitFactory implements a.a.b_2<Retrofit> {
  private final AppModule module;

  private final javax.a.a_2<ad> clientProvider;

  public UploadRetrofitFactory(AppModule module, javax.a.a_2<ad> clientProvider) {  
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit b() {  
    return a.a.c_2.a(
        module.createUploadRetrofit(clientProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<Retrofit> create(AppModule module, javax.a.a_2<ad> clientProvider) {  
    return new UploadRetrofitFactory(module, clientProvider);
  }
}
