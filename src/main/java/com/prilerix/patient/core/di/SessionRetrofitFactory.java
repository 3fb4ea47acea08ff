/*
 * Supplies a Retrofit built by the module's createSessionRetrofit from the current OkHttpClient of
 * clientProvider; get, provideRetrofit and create delegate the same way as the other module-backed
 * factories.
 */
package com.prilerix.patient.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class SessionRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;
  private final Provider<OkHttpClient> clientProvider;

  @Override public Retrofit get() {
    return provideRetrofit();
  }

  public SessionRetrofitFactory(AppModule module, Provider<OkHttpClient> clientProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public Retrofit provideRetrofit() {
    // Each call re-reads clientProvider and builds through the module again; a null result raises
    // NullPointerException rather than being returned.
    return Preconditions.checkNotNull(
            module.createSessionRetrofit(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(AppModule module, Provider<OkHttpClient> clientProvider) {
    return new SessionRetrofitFactory(module, clientProvider);
  }
}
