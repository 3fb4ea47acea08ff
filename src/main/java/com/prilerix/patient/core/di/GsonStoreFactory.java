package com.prilerix.patient.core.di;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.prilerix.framework_model.patient.interceptor.GsonInterceptor;
import com.google.gson.Gson;

/**
 * Each b() takes a Gson from gsonProvider and hands it to createJsonStore, which builds a new
 * GsonInterceptor around it.
 */
public final class GsonStoreFactory implements Factory<GsonInterceptor> {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  public GsonStoreFactory(AppModule module, Provider<Gson> gsonProvider) {  
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonInterceptor get() {  
    return Preconditions.checkNotNull(
        module.createJsonStore(gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonInterceptor> create(AppModule module, Provider<Gson> gsonProvider) {  
    return new GsonStoreFactory(module, gsonProvider);
  }
}
