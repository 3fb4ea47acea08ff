/*
 * Assembles the OkHttpClient behind the upload path. It holds three interceptor providers, and on
 * each get() it asks each one and passes the results to the module. DaggerPatientComponent wraps
 * it in DoubleCheck, so the client and the interceptors it reads are built once for that
 * component.
 */
package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.interceptor.AppInfoInterceptor;
import com.prilerix.framework_model.patient.interceptor.GsonInterceptor;
import com.prilerix.patient.core.base.AuthInterceptor;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * get() calls AppModule.createAuthClient, so the client gets
 * AppInfoInterceptor, GsonInterceptor and AuthInterceptor.
 */
public final class AuthClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<AppInfoInterceptor> appInfoInterceptorProvider;

  private final Provider<GsonInterceptor> gsonInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  public AuthClientFactory(
      AppModule module, 
      Provider<AppInfoInterceptor> appInfoInterceptorProvider, 
      Provider<GsonInterceptor> gsonInterceptorProvider, 
      Provider<AuthInterceptor> authInterceptorProvider) {  
    // These asserts check nothing unless assertions are enabled. Otherwise a null provider fails
    // later, when get() calls it.
    assert module != null;
    this.module = module;
    assert appInfoInterceptorProvider != null;
    this.appInfoInterceptorProvider = appInfoInterceptorProvider;
    assert gsonInterceptorProvider != null;
    this.gsonInterceptorProvider = gsonInterceptorProvider;
    assert authInterceptorProvider != null;
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {  
    // The providers are asked in argument order (app info, Gson, auth) before the module call. A
    // null client throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.createAuthClient(appInfoInterceptorProvider.get(), gsonInterceptorProvider.get(), authInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry used by DaggerPatientComponent; it only forwards to the constructor, so the same
   * null rules apply.
   */
  public static Factory<OkHttpClient> create(AppModule module, Provider<AppInfoInterceptor> appInfoInterceptorProvider, Provider<GsonInterceptor> gsonInterceptorProvider, Provider<AuthInterceptor> authInterceptorProvider) {  
    return new AuthClientFactory(module, appInfoInterceptorProvider, gsonInterceptorProvider, authInterceptorProvider);
  }
}
