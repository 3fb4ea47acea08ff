package com.prilerix.patient.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.prilerix.framework_model.patient.interceptor.AppInfoInterceptor;

/**
 * Takes no providers. Each b() calls createStorageConfig, which builds a fresh AppInfoInterceptor.
 */
public final class StorageConfigFactory implements Factory<AppInfoInterceptor> {
  private final AppModule module;

  public StorageConfigFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public AppInfoInterceptor get() {  
    return Preconditions.checkNotNull(
        module.createStorageConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppInfoInterceptor> create(AppModule module) {  
    return new StorageConfigFactory(module);
  }
}
