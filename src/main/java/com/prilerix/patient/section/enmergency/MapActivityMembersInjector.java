package com.prilerix.patient.section.enmergency;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.LocationModule.AmapLocationSource;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import java.text.SimpleDateFormat;

/**
 * Copies ten provided values into MapActivity's fields: the seven kinds also used for
 * AddAddressActivity plus the map, the location source and the location client.
 */
public final class MapActivityMembersInjector implements dagger.MembersInjector<MapActivity> {
  private final javax.inject.Provider<Gson> gsonProvider;
  private final javax.inject.Provider<OkHttpClient> okHttpProvider;
  private final javax.inject.Provider<PatientApi> dataManagerProvider;
  private final javax.inject.Provider<OkHttpClient> retrofitProvider;
  private final javax.inject.Provider<SimpleDateFormat> dateFormatProvider;
  private final javax.inject.Provider<PatientApi> patientProvider;
  private final javax.inject.Provider<PatientApi> cacheProvider;
  private final javax.inject.Provider<AMap> aMapProvider;
  private final javax.inject.Provider<AmapLocationSource> mapHelperProvider;
  private final javax.inject.Provider<AMapLocationClient> locationClientProvider;

  /**
   * Three arguments are PatientApi and two are OkHttpClient; the compiler cannot catch a swap among them, so
   * positions must match create and its callers.
   */
  public MapActivityMembersInjector(javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<OkHttpClient> okHttpProvider, javax.inject.Provider<PatientApi> dataManagerProvider, javax.inject.Provider<OkHttpClient> retrofitProvider, javax.inject.Provider<SimpleDateFormat> dateFormatProvider, javax.inject.Provider<PatientApi> patientProvider, javax.inject.Provider<PatientApi> cacheProvider, javax.inject.Provider<AMap> aMapProvider, javax.inject.Provider<AmapLocationSource> mapHelperProvider, javax.inject.Provider<AMapLocationClient> locationClientProvider) {  
    // Checked only with Java assertions enabled; otherwise a null provider surfaces at injection.
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert okHttpProvider != null;
    this.okHttpProvider = okHttpProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert dateFormatProvider != null;
    this.dateFormatProvider = dateFormatProvider;
    assert patientProvider != null;
    this.patientProvider = patientProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert aMapProvider != null;
    this.aMapProvider = aMapProvider;
    assert mapHelperProvider != null;
    this.mapHelperProvider = mapHelperProvider;
    assert locationClientProvider != null;
    this.locationClientProvider = locationClientProvider;
  }

  public static dagger.MembersInjector<MapActivity> create(javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<OkHttpClient> okHttpProvider, javax.inject.Provider<PatientApi> dataManagerProvider, javax.inject.Provider<OkHttpClient> retrofitProvider, javax.inject.Provider<SimpleDateFormat> dateFormatProvider, javax.inject.Provider<PatientApi> patientProvider, javax.inject.Provider<PatientApi> cacheProvider, javax.inject.Provider<AMap> aMapProvider, javax.inject.Provider<AmapLocationSource> mapHelperProvider, javax.inject.Provider<AMapLocationClient> locationClientProvider) {  
      return new MapActivityMembersInjector(gsonProvider, okHttpProvider, dataManagerProvider, retrofitProvider, dateFormatProvider, patientProvider, cacheProvider, aMapProvider, mapHelperProvider, locationClientProvider);
  }

  @Override
  public void injectMembers(MapActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gson = gsonProvider.get();
    instance.okHttpClient = okHttpProvider.get();
    // Names cross over here: dataManagerProvider fills api, patientProvider fills dataManager,
    // cacheProvider fills patientApi, and mapHelperProvider, an AmapLocationSource, fills
    // presenter. Keep this mapping when renaming either side.
    instance.api = dataManagerProvider.get();
    instance.httpClient = retrofitProvider.get();
    instance.dateFormat = dateFormatProvider.get();
    instance.dataManager = patientProvider.get();
    instance.patientApi = cacheProvider.get();
    instance.aMap = aMapProvider.get();
    instance.presenter = mapHelperProvider.get();
    instance.locationClient = locationClientProvider.get();
  }

}
