package com.prilerix.patient.section.enmergency;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.AmapLocationSource;
import com.google.gson.Gson;

import e.ad;

import java.text.SimpleDateFormat;

/**
 * Copies ten provided values into MapActivity's fields: the seven kinds also used for
 * AddAddressActivity plus the map, the location source and the location client.
 */
public final class MapActivityMembersInjector implements a.a_2<MapActivity> {
  private final javax.a.a_2<Gson> gsonProvider;
  private final javax.a.a_2<ad> okHttpProvider;
  private final javax.a.a_2<PatientApi> dataManagerProvider;
  private final javax.a.a_2<ad> retrofitProvider;
  private final javax.a.a_2<SimpleDateFormat> dateFormatProvider;
  private final javax.a.a_2<PatientApi> patientProvider;
  private final javax.a.a_2<PatientApi> cacheProvider;
  private final javax.a.a_2<AMap> aMapProvider;
  private final javax.a.a_2<AmapLocationSource> mapHelperProvider;
  private final javax.a.a_2<AMapLocationClient> locationClientProvider;

  /**
   * Three arguments are PatientApi and two are ad; the compiler cannot catch a swap among them, so
   * positions must match create and its callers.
   */
  public MapActivityMembersInjector(javax.a.a_2<Gson> gsonProvider, javax.a.a_2<ad> okHttpProvider, javax.a.a_2<PatientApi> dataManagerProvider, javax.a.a_2<ad> retrofitProvider, javax.a.a_2<SimpleDateFormat> dateFormatProvider, javax.a.a_2<PatientApi> patientProvider, javax.a.a_2<PatientApi> cacheProvider, javax.a.a_2<AMap> aMapProvider, javax.a.a_2<AmapLocationSource> mapHelperProvider, javax.a.a_2<AMapLocationClient> locationClientProvider) {  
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

  public static a.a_2<MapActivity> create(javax.a.a_2<Gson> gsonProvider, javax.a.a_2<ad> okHttpProvider, javax.a.a_2<PatientApi> dataManagerProvider, javax.a.a_2<ad> retrofitProvider, javax.a.a_2<SimpleDateFormat> dateFormatProvider, javax.a.a_2<PatientApi> patientProvider, javax.a.a_2<PatientApi> cacheProvider, javax.a.a_2<AMap> aMapProvider, javax.a.a_2<AmapLocationSource> mapHelperProvider, javax.a.a_2<AMapLocationClient> locationClientProvider) {  
      return new MapActivityMembersInjector(gsonProvider, okHttpProvider, dataManagerProvider, retrofitProvider, dateFormatProvider, patientProvider, cacheProvider, aMapProvider, mapHelperProvider, locationClientProvider);
  }

  @Override
  public void a(MapActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gson = gsonProvider.b();
    instance.okHttpClient = okHttpProvider.b();
    // Names cross over here: dataManagerProvider fills api, patientProvider fills dataManager,
    // cacheProvider fills patientApi, and mapHelperProvider, an AmapLocationSource, fills
    // presenter. Keep this mapping when renaming either side.
    instance.api = dataManagerProvider.b();
    instance.retrofitClient = retrofitProvider.b();
    instance.dateFormat = dateFormatProvider.b();
    instance.dataManager = patientProvider.b();
    instance.patientApi = cacheProvider.b();
    instance.aMap = aMapProvider.b();
    instance.presenter = mapHelperProvider.b();
    instance.locationClient = locationClientProvider.b();
  }

}
