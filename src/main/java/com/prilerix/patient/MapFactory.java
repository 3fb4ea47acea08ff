package com.prilerix.patient;

import com.amap.api.maps2d.AMap;

import javax.a.a_2;

/**
 * Each get reconfigures the module's single map with the source from the provider, so the same map
 * instance is always returned.
 */
public final class MapFactory implements a.a.b_2 {
  private final LocationModule module;
  private final a_2<LocationModule.AmapLocationSource> locationSourceProvider;

  public MapFactory(
      LocationModule module,
      a_2<LocationModule.AmapLocationSource> locationSourceProvider) {
    assert module != null;
    this.module = module;
    assert locationSourceProvider != null;
    this.locationSourceProvider = locationSourceProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public AMap get() {
    return a.a.c_2.a(module.setupMap(locationSourceProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<AMap> create(
      LocationModule module,
      a_2<LocationModule.AmapLocationSource> locationSourceProvider) {
    return new MapFactory(module, locationSourceProvider);
  }
}
