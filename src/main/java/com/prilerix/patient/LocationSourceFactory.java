/*
 * Builds the location source by fetching a client from the provider and passing it to
 * `LocationModule.provideLocationSource`, rejecting a null result. In `DaggerEnmergencyComponent`
 * the client provider is cached, so sources receive the same client. This factory is itself
 * wrapped in `DoubleCheck` there, so one source is kept.
 */
package com.prilerix.patient;

import com.amap.api.location.AMapLocationClient;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationSourceFactory implements Factory<LocationModule.AmapLocationSource> {
  private final LocationModule module;
  private final Provider<AMapLocationClient> locationClientProvider;

  public LocationSourceFactory(
      LocationModule module,
      Provider<AMapLocationClient> locationClientProvider) {
    assert module != null;
    this.module = module;
    assert locationClientProvider != null;
    this.locationClientProvider = locationClientProvider;
  }

  @Override
  public LocationModule.AmapLocationSource get() {
    // The client provider is asked on every get. Without its caching, each source would wrap a
    // separate client.
    return Preconditions.checkNotNull(module.provideLocationSource(locationClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationModule.AmapLocationSource> create(
      LocationModule module,
      Provider<AMapLocationClient> locationClientProvider) {
    return new LocationSourceFactory(module, locationClientProvider);
  }
}
