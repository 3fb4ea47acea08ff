/*
 * Supplies Retrofit instances through the Factory interface. get and provideRetrofit both call the
 * module with the client provider's current OkHttpClient, and create is a static shortcut for the
 * constructor.
 */
package com.prilerix.patient.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Retrofit built by createApiRetrofit. It differs from SessionRetrofitFactory only in the module
 * method it calls.
 */
public final class ApiRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;
  private final Provider<OkHttpClient> clientProvider;

  @Override public Retrofit get() {
    return provideRetrofit();
  }

  public ApiRetrofitFactory(AppModule module, Provider<OkHttpClient> clientProvider) {
    // These asserts only fire when Java assertions are enabled; otherwise a null argument is
    // stored and fails later inside provideRetrofit.
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public Retrofit provideRetrofit() {
    return Preconditions.checkNotNull(
            module.createApiRetrofit(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(AppModule module, Provider<OkHttpClient> clientProvider) {
    return new ApiRetrofitFactory(module, clientProvider);
  }
}
