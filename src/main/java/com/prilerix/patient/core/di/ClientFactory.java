package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.interceptor.AppInfoInterceptor;
import com.prilerix.framework_model.patient.interceptor.GsonInterceptor;
import com.prilerix.patient.core.base.AuthInterceptor;

import e.ad;

/**
 * Despite the class name, b() calls AppModule.createAuthClient. patientProvider supplies the
 * AuthInterceptor, not an EhPatient, so the client gets AppInfoInterceptor, GsonInterceptor and
 * AuthInterceptor.
 */
public final class ClientFactory implements a.a.b_2<ad> {
  private final AppModule module;

  private final javax.a.a_2<AppInfoInterceptor> storageConfigProvider;

  private final javax.a.a_2<GsonInterceptor> jsonStoreProvider;

  private final javax.a.a_2<AuthInterceptor> patientProvider;

  public ClientFactory(
      AppModule module, 
      javax.a.a_2<AppInfoInterceptor> storageConfigProvider, 
      javax.a.a_2<GsonInterceptor> jsonStoreProvider, 
      javax.a.a_2<AuthInterceptor> patientProvider) {  
    // These asserts check nothing unless assertions are enabled. Otherwise a null provider fails
    // later, when b() calls it.
    assert module != null;
    this.module = module;
    assert storageConfigProvider != null;
    this.storageConfigProvider = storageConfigProvider;
    assert jsonStoreProvider != null;
    this.jsonStoreProvider = jsonStoreProvider;
    assert patientProvider != null;
    this.patientProvider = patientProvider;
  }

  @Override
  public ad b() {  
    return a.a.c_2.a(
        module.createAuthClient(storageConfigProvider.b(), jsonStoreProvider.b(), patientProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<ad> create(AppModule module, javax.a.a_2<AppInfoInterceptor> storageConfigProvider, javax.a.a_2<GsonInterceptor> jsonStoreProvider, javax.a.a_2<AuthInterceptor> patientProvider) {  
    return new ClientFactory(module, storageConfigProvider, jsonStoreProvider, patientProvider);
  }
}
