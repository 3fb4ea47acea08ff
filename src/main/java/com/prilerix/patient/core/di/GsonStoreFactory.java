package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.interceptor.GsonInterceptor;
import com.google.gson.Gson;

/**
 * Each b() takes a Gson from gsonProvider and hands it to createJsonStore, which builds a new
 * GsonInterceptor around it.
 */
public final class GsonStoreFactory implements a.a.b_2<GsonInterceptor> {
  private final AppModule module;

  private final javax.a.a_2<Gson> gsonProvider;

  public GsonStoreFactory(AppModule module, javax.a.a_2<Gson> gsonProvider) {  
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonInterceptor b() {  
    return a.a.c_2.a(
        module.createJsonStore(gsonProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<GsonInterceptor> create(AppModule module, javax.a.a_2<Gson> gsonProvider) {  
    return new GsonStoreFactory(module, gsonProvider);
  }
}
