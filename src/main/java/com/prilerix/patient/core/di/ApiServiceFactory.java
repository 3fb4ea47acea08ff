/*
 * Turns a Retrofit from the supplied provider into a PatientApi by calling createApiService on the
 * module; get delegates to provideService and create wraps the constructor.
 */
package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.net.PatientApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Same target type as OssApiFactory, but built by createApiService. Which Retrofit it gets
 * depends only on the provider passed in.
 */
public final class ApiServiceFactory implements Factory<PatientApi> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  @Override public PatientApi get() {
    return provideService();
  }

  public ApiServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Nothing is cached here: every call fetches a Retrofit and asks the module again, and a null
   * result throws NullPointerException with the given message.
   */
  public PatientApi provideService() {
    return Preconditions.checkNotNull(
            module.createApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PatientApi> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }
}
