/*
 * Supplies the AppInfoInterceptor to the patient component by passing the call on to AppModule.
 * DaggerPatientComponent wraps this factory in DoubleCheck, so within one component the
 * interceptor is built on the first get() and that same instance goes into all four clients.
 */
package com.prilerix.patient.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.prilerix.framework_model.patient.interceptor.AppInfoInterceptor;

/**
 * Takes no providers. Each get() calls createAppInfoInterceptor, which builds a fresh
 * AppInfoInterceptor.
 */
public final class AppInfoInterceptorFactory implements Factory<AppInfoInterceptor> {
  private final AppModule module;

  public AppInfoInterceptorFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public AppInfoInterceptor get() {  
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.createAppInfoInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppInfoInterceptor> create(AppModule module) {  
    return new AppInfoInterceptorFactory(module);
  }
}
