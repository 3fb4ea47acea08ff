/*
 * Supplies the GsonInterceptor by pairing the module with a Gson provider. In
 * DaggerPatientComponent this factory sits inside DoubleCheck, so only its first get() reaches the
 * module.
 */
package com.prilerix.patient.core.di;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.prilerix.framework_model.patient.interceptor.GsonInterceptor;
import com.google.gson.Gson;

/**
 * Each get() takes a Gson from gsonProvider and hands it to createGsonInterceptor, which builds a
 * new GsonInterceptor around it.
 */
public final class GsonInterceptorFactory implements Factory<GsonInterceptor> {
  private final AppModule module;

  private final Provider<Gson> gsonProvider;

  public GsonInterceptorFactory(AppModule module, Provider<Gson> gsonProvider) {  
    assert module != null;
    this.module = module;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonInterceptor get() {  
    // In DaggerPatientComponent a null Gson is already rejected inside gsonProvider.get(), before
    // createGsonInterceptor runs.
    return Preconditions.checkNotNull(
        module.createGsonInterceptor(gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonInterceptor> create(AppModule module, Provider<Gson> gsonProvider) {  
    return new GsonInterceptorFactory(module, gsonProvider);
  }
}
