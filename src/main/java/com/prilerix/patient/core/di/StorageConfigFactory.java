package com.prilerix.patient.core.di;

import com.prilerix.framework_model.patient.interceptor.AppInfoInterceptor;

/**
 * Takes no providers. Each b() calls createStorageConfig, which builds a fresh AppInfoInterceptor.
 */
public final class StorageConfigFactory implements a.a.b_2<AppInfoInterceptor> {
  private final AppModule module;

  public StorageConfigFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public AppInfoInterceptor b() {  
    return a.a.c_2.a(
        module.createStorageConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<AppInfoInterceptor> create(AppModule module) {  
    return new StorageConfigFactory(module);
  }
}
