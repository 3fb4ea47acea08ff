package com.prilerix.patient;

import com.amap.api.location.AMapLocationClient;

/**
 * Provider that asks the module for a new location client on every get call.
 */
public final class LocationClientFactory implements a.a.b_2 {
  private final LocationModule module;

  public LocationClientFactory(LocationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Object b() {
    return get();
  }

  public AMapLocationClient get() {
    return a.a.c_2.a(module.provideLocationClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<AMapLocationClient> create(LocationModule module) {
    return new LocationClientFactory(module);
  }
}
