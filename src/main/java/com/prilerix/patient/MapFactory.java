/*
 * Produces the map by taking a location source from its provider and handing it to
 * `LocationModule.setupMap`, which configures and returns the module's map. A null result throws
 * `NullPointerException`. Each get repeats the setup; the component wraps this factory in
 * `DoubleCheck`, so the setup runs once there.
 */
package com.prilerix.patient;

import com.amap.api.maps2d.AMap;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapFactory implements Factory<AMap> {
  private final LocationModule module;
  private final Provider<LocationModule.AmapLocationSource> locationSourceProvider;

  public MapFactory(
      LocationModule module,
      Provider<LocationModule.AmapLocationSource> locationSourceProvider) {
    assert module != null;
    this.module = module;
    assert locationSourceProvider != null;
    this.locationSourceProvider = locationSourceProvider;
  }

  @Override
  public AMap get() {
    return Preconditions.checkNotNull(module.setupMap(locationSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AMap> create(
      LocationModule module,
      Provider<LocationModule.AmapLocationSource> locationSourceProvider) {
    return new MapFactory(module, locationSourceProvider);
  }
}
