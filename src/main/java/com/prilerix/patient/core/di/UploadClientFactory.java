/*
 * Supplies the upload OkHttpClient, whose dispatcher lets only one enqueued request run at a time.
 * It stores the module and four providers and forwards their values to
 * AppModule.createUploadClient on get(). In DaggerPatientComponent it is wrapped in DoubleCheck
 * and receives appInfoInterceptor, gsonInterceptor, gson and patient.
 */
package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.interceptor.AppInfoInterceptor;
import com.prilerix.framework_model.patient.interceptor.GsonInterceptor;
import com.google.gson.Gson;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * get() passes the values of all four providers to AppModule.createUploadClient. Every call asks
 * each provider again and calls createUploadClient again.
 */
public final class UploadClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<AppInfoInterceptor> appInfoInterceptorProvider;

  private final Provider<GsonInterceptor> gsonInterceptorProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * In the component this reaches the AppComponent each time it is read.
   */
  private final Provider<EhPatient> patientProvider;

  public UploadClientFactory(
      AppModule module, 
      Provider<AppInfoInterceptor> appInfoInterceptorProvider, 
      Provider<GsonInterceptor> gsonInterceptorProvider, 
      Provider<Gson> gsonProvider, 
      Provider<EhPatient> patientProvider) {  
    // These asserts fire only when assertions are enabled. Otherwise a null provider surfaces
    // later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert appInfoInterceptorProvider != null;
    this.appInfoInterceptorProvider = appInfoInterceptorProvider;
    assert gsonInterceptorProvider != null;
    this.gsonInterceptorProvider = gsonInterceptorProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert patientProvider != null;
    this.patientProvider = patientProvider;
  }

  @Override
  public OkHttpClient get() {  
    // Providers are asked in argument order. In the component a null Gson or patient fails inside
    // its provider before createUploadClient runs, and a null client from the module fails with
    // this message.
    return Preconditions.checkNotNull(
        module.createUploadClient(appInfoInterceptorProvider.get(), gsonInterceptorProvider.get(), gsonProvider.get(), patientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(AppModule module, Provider<AppInfoInterceptor> appInfoInterceptorProvider, Provider<GsonInterceptor> gsonInterceptorProvider, Provider<Gson> gsonProvider, Provider<EhPatient> patientProvider) {  
    return new UploadClientFactory(module, appInfoInterceptorProvider, gsonInterceptorProvider, gsonProvider, patientProvider);
  }
}
