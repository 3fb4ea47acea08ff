/*
 * Builds a Retrofit through AppModule.createUploadRetrofit. In DaggerPatientComponent its result,
 * cached by DoubleCheck, backs uploadApi, so those calls go through the auth interceptor without
 * the token-refresh authenticator.
 */
package com.prilerix.patient.core.di;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds through createUploadRetrofit with whatever client its provider gives.
 * DaggerPatientComponent passes authClient.
 */
public final class UploadRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<OkHttpClient> clientProvider;

  public UploadRetrofitFactory(AppModule module, Provider<OkHttpClient> clientProvider) {  
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {  
    // clientProvider is asked first, so the first call here also builds authClient and its
    // interceptors if they have not been made yet.
    return Preconditions.checkNotNull(
        module.createUploadRetrofit(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(AppModule module, Provider<OkHttpClient> clientProvider) {  
    return new UploadRetrofitFactory(module, clientProvider);
  }
}
