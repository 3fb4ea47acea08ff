/*
 * Supplies the plain OkHttpClient. get() forwards to provideClient, which reads both interceptor
 * providers and calls AppModule.createClient. In DaggerPatientComponent its output, wrapped in
 * DoubleCheck, is the okHttpClient that sessionRetrofit is built on and that getOkHttpClient
 * returns.
 */
package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.interceptor.GsonInterceptor;
import com.prilerix.framework_model.patient.interceptor.AppInfoInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * OkHttpClient built by createClient from the AppInfoInterceptor and GsonInterceptor only. Unlike
 * SessionClientFactory, it takes no auth interceptor, Gson or patient.
 */
public final class ClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;
  private final Provider<AppInfoInterceptor> appInfoInterceptorProvider;
  private final Provider<GsonInterceptor> gsonInterceptorProvider;

  @Override public OkHttpClient get() {
    return provideClient();
  }

  public ClientFactory(
      AppModule module,
      Provider<AppInfoInterceptor> appInfoInterceptorProvider,
      Provider<GsonInterceptor> gsonInterceptorProvider) {
    assert module != null;
    this.module = module;
    assert appInfoInterceptorProvider != null;
    this.appInfoInterceptorProvider = appInfoInterceptorProvider;
    assert gsonInterceptorProvider != null;
    this.gsonInterceptorProvider = gsonInterceptorProvider;
  }

  /**
   * Public, so it can be called directly. Each direct call builds a new client, because the
   * DoubleCheck caching wraps this factory and is not inside it.
   */
  public OkHttpClient provideClient() {
    return Preconditions.checkNotNull(
            module.createClient(appInfoInterceptorProvider.get(), gsonInterceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      AppModule module,
      Provider<AppInfoInterceptor> appInfoInterceptorProvider,
      Provider<GsonInterceptor> gsonInterceptorProvider) {
    return new ClientFactory(module, appInfoInterceptorProvider, gsonInterceptorProvider);
  }
}
