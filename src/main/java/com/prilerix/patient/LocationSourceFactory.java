package com.prilerix.patient;

import com.amap.api.location.AMapLocationClient;

import javax.a.a_2;

/**
 * Provider for the location source; the source wraps whatever client instance
 * locationClientProvider returns on each call.
 */
public final class LocationSourceFactory implements a.a.b_2 {
  private final LocationModule module;
  private final a_2<AMapLocationClient> locationClientProvider;

  public LocationSourceFactory(
      LocationModule module,
      a_2<AMapLocationClient> locationClientProvider) {
    assert module != null;
    this.module = module;
    assert locationClientProvider != null;
    this.locationClientProvider = locationClientProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public LocationModule.AmapLocationSource get() {
    return a.a.c_2.a(module.provideLocationSource(locationClientProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<LocationModule.AmapLocationSource> create(
      LocationModule module,
      a_2<AMapLocationClient> locationClientProvider) {
    return new LocationSourceFactory(module, locationClientProvider);
  }
}
