/*
 * Supplies the client that carries the auth interceptor and the token-refresh authenticator. get()
 * forwards to provideClient, which reads all five providers in argument order and passes them to
 * AppModule.createSessionClient; that call also re-installs the custom log. DaggerPatientComponent
 * wraps this factory in DoubleCheck, and apiRetrofit and ossRetrofit both draw on the result.
 */
package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.interceptor.GsonInterceptor;
import com.prilerix.framework_model.patient.interceptor.AppInfoInterceptor;
import com.prilerix.patient.core.base.AuthInterceptor;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for the OkHttpClient built by createSessionClient from the AppInfoInterceptor,
 * GsonInterceptor, AuthInterceptor, Gson and current patient.
 */
public final class SessionClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;
  private final Provider<AppInfoInterceptor> appInfoInterceptorProvider;
  private final Provider<GsonInterceptor> gsonInterceptorProvider;
  private final Provider<AuthInterceptor> authInterceptorProvider;
  private final Provider<Gson> gsonProvider;
  /**
   * Read once per provideClient call and handed to the authenticator, so the built client keeps
   * that patient.
   */
  private final Provider<EhPatient> patientInfoProvider;

  @Override public OkHttpClient get() {
    return provideClient();
  }

  public SessionClientFactory(
      AppModule module,
      Provider<AppInfoInterceptor> appInfoInterceptorProvider,
      Provider<GsonInterceptor> gsonInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<Gson> gsonProvider,
      Provider<EhPatient> patientInfoProvider) {
    // The asserts run only when assertions are enabled. Without them, a null provider surfaces as
    // a NullPointerException in provideClient.
    assert module != null;
    this.module = module;
    assert appInfoInterceptorProvider != null;
    this.appInfoInterceptorProvider = appInfoInterceptorProvider;
    assert gsonInterceptorProvider != null;
    this.gsonInterceptorProvider = gsonInterceptorProvider;
    assert authInterceptorProvider != null;
    this.authInterceptorProvider = authInterceptorProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert patientInfoProvider != null;
    this.patientInfoProvider = patientInfoProvider;
  }

  /**
   * Public and uncached: each direct call builds a fresh client and repeats createSessionClient's
   * log setup.
   */
  public OkHttpClient provideClient() {
    return Preconditions.checkNotNull(
            module.createSessionClient(appInfoInterceptorProvider.get(), gsonInterceptorProvider.get(), authInterceptorProvider.get(), gsonProvider.get(), patientInfoProvider.get()
            ),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      AppModule module,
      Provider<AppInfoInterceptor> appInfoInterceptorProvider,
      Provider<GsonInterceptor> gsonInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<Gson> gsonProvider,
      Provider<EhPatient> patientInfoProvider
                                                ) {
    return new SessionClientFactory(
            module,
            appInfoInterceptorProvider,
            gsonInterceptorProvider,
            authInterceptorProvider,
            gsonProvider,
            patientInfoProvider);
  }
}
