/*
 * Produces a PatientApi by calling the module's createOssApi with the Retrofit from
 * retrofitProvider each time get or provideService runs; create is a static alias for the
 * constructor.
 */
package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.net.PatientApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class OssApiFactory implements Factory<PatientApi> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  @Override public PatientApi get() {
    return provideService();
  }

  public OssApiFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * checkNotNull turns a null module result into a NullPointerException carrying this message.
   */
  public PatientApi provideService() {
    return Preconditions.checkNotNull(
            module.createOssApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PatientApi> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new OssApiFactory(module, retrofitProvider);
  }
}
