package com.prilerix.patient.core.di;

import e.ad;

import retrofit2.Retrofit;

/**
 * The result always has createOssRetrofit's base URL, whichever client it is given.
 * DaggerPatientComponent feeds it sessionClient.
 */
public final class OssRetrofitFactory implements a.a.b_2<Retrofit> {
  private final AppModule module;

  private final javax.a.a_2<ad> clientProvider;

  public OssRetrofitFactory(AppModule module, javax.a.a_2<ad> clientProvider) {  
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit b() {  
    return a.a.c_2.a(
        module.createOssRetrofit(clientProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<Retrofit> create(AppModule module, javax.a.a_2<ad> clientProvider) {  
    return new OssRetrofitFactory(module, clientProvider);
  }
}
