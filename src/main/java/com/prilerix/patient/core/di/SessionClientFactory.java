package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.interceptor.AppInfoInterceptor;
import com.prilerix.framework_model.patient.interceptor.GsonInterceptor;
import com.google.gson.Gson;

import e.ad;

/**
 * b() passes the values of all four providers to AppModule.createUploadClient. Every call asks
 * each provider again and calls createUploadClient again.
 */
public final class SessionClientFactory implements a.a.b_2<ad> {
  private final AppModule module;

  private final javax.a.a_2<AppInfoInterceptor> storageConfigProvider;

  private final javax.a.a_2<GsonInterceptor> jsonStoreProvider;

  private final javax.a.a_2<Gson> gsonProvider;

  private final javax.a.a_2<EhPatient> patientProvider;

  public SessionClientFactory(
      AppModule module, 
      javax.a.a_2<AppInfoInterceptor> storageConfigProvider, 
      javax.a.a_2<GsonInterceptor> jsonStoreProvider, 
      javax.a.a_2<Gson> gsonProvider, 
      javax.a.a_2<EhPatient> patientProvider) {  
    // These asserts fire only when assertions are enabled. Otherwise a null provider surfaces
    // later as a NullPointerException inside b().
    assert module != null;
    this.module = module;
    assert storageConfigProvider != null;
    this.storageConfigProvider = storageConfigProvider;
    assert jsonStoreProvider != null;
    this.jsonStoreProvider = jsonStoreProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert patientProvider != null;
    this.patientProvider = patientProvider;
  }

  @Override
  public ad b() {  
    return a.a.c_2.a(
        module.createUploadClient(storageConfigProvider.b(), jsonStoreProvider.b(), gsonProvider.b(), patientProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * DaggerPatientComponent obtains this factory through this static method rather than the
   * constructor.
   */
  public static a.a.b_2<ad> create(AppModule module, javax.a.a_2<AppInfoInterceptor> storageConfigProvider, javax.a.a_2<GsonInterceptor> jsonStoreProvider, javax.a.a_2<Gson> gsonProvider, javax.a.a_2<EhPatient> patientProvider) {  
    return new SessionClientFactory(module, storageConfigProvider, jsonStoreProvider, gsonProvider, patientProvider);
  }
}
