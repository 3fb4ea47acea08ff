/*
 * Creates a location client through `LocationModule` on each get and rejects a null result. The
 * component wraps this factory in `DoubleCheck`, so only one client is built there.
 */
package com.prilerix.patient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.amap.api.location.AMapLocationClient;

public final class LocationClientFactory implements Factory<AMapLocationClient> {
  private final LocationModule module;

  public LocationClientFactory(LocationModule module) {
    // `create` receives the component's module, which `build` requires to be non-null; this assert
    // runs only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public AMapLocationClient get() {
    return Preconditions.checkNotNull(module.provideLocationClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AMapLocationClient> create(LocationModule module) {
    return new LocationClientFactory(module);
  }
}
