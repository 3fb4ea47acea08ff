/*
 * Fills ten injectable fields of a MapActivity, one per provider: the same seven fields that
 * AddAddressActivity receives, plus a map, a location source and a location client. create only
 * forwards its arguments to the constructor, which stores each provider. injectMembers calls every
 * provider's get() once per call and assigns the results in declaration order. The providers
 * decide whether same-typed fields share one object.
 */
package com.prilerix.patient.section.enmergency;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.LocationModule.AmapLocationSource;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import java.text.SimpleDateFormat;

public final class MapActivityMembersInjector implements dagger.MembersInjector<MapActivity> {
  private final javax.inject.Provider<Gson> gsonProvider;
  private final javax.inject.Provider<OkHttpClient> okHttpProvider;
  private final javax.inject.Provider<PatientApi> apiProvider;
  private final javax.inject.Provider<OkHttpClient> httpClientProvider;
  private final javax.inject.Provider<SimpleDateFormat> dateFormatProvider;
  private final javax.inject.Provider<PatientApi> dataManagerProvider;
  private final javax.inject.Provider<PatientApi> patientApiProvider;
  private final javax.inject.Provider<AMap> aMapProvider;
  private final javax.inject.Provider<AmapLocationSource> locationSourceProvider;
  private final javax.inject.Provider<AMapLocationClient> locationClientProvider;

  /**
   * Three arguments are PatientApi and two are OkHttpClient; the compiler cannot catch a swap among them, so
   * positions must match create and its callers.
   */
  public MapActivityMembersInjector(javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<OkHttpClient> okHttpProvider, javax.inject.Provider<PatientApi> apiProvider, javax.inject.Provider<OkHttpClient> httpClientProvider, javax.inject.Provider<SimpleDateFormat> dateFormatProvider, javax.inject.Provider<PatientApi> dataManagerProvider, javax.inject.Provider<PatientApi> patientApiProvider, javax.inject.Provider<AMap> aMapProvider, javax.inject.Provider<AmapLocationSource> locationSourceProvider, javax.inject.Provider<AMapLocationClient> locationClientProvider) {  
    // Assertions run only when they are enabled for the JVM. Without them a null provider is kept
    // and fails with a NullPointerException on the first injection.
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert okHttpProvider != null;
    this.okHttpProvider = okHttpProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert httpClientProvider != null;
    this.httpClientProvider = httpClientProvider;
    assert dateFormatProvider != null;
    this.dateFormatProvider = dateFormatProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert patientApiProvider != null;
    this.patientApiProvider = patientApiProvider;
    assert aMapProvider != null;
    this.aMapProvider = aMapProvider;
    assert locationSourceProvider != null;
    this.locationSourceProvider = locationSourceProvider;
    assert locationClientProvider != null;
    this.locationClientProvider = locationClientProvider;
  }

  public static dagger.MembersInjector<MapActivity> create(javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<OkHttpClient> okHttpProvider, javax.inject.Provider<PatientApi> apiProvider, javax.inject.Provider<OkHttpClient> httpClientProvider, javax.inject.Provider<SimpleDateFormat> dateFormatProvider, javax.inject.Provider<PatientApi> dataManagerProvider, javax.inject.Provider<PatientApi> patientApiProvider, javax.inject.Provider<AMap> aMapProvider, javax.inject.Provider<AmapLocationSource> locationSourceProvider, javax.inject.Provider<AMapLocationClient> locationClientProvider) {  
      return new MapActivityMembersInjector(gsonProvider, okHttpProvider, apiProvider, httpClientProvider, dateFormatProvider, dataManagerProvider, patientApiProvider, aMapProvider, locationSourceProvider, locationClientProvider);
  }

  @Override
  public void injectMembers(MapActivity instance) {  
    // A null target throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gson = gsonProvider.get();
    instance.okHttpClient = okHttpProvider.get();
    // apiProvider, dataManagerProvider and patientApiProvider all yield PatientApi. Each feeds its
    // own field, so all three are set even if they resolve to one object.
    instance.api = apiProvider.get();
    instance.httpClient = httpClientProvider.get();
    instance.dateFormat = dateFormatProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.patientApi = patientApiProvider.get();
    instance.aMap = aMapProvider.get();
    // The AmapLocationSource goes into the field named presenter, so code reading that field gets
    // this type, and renaming either side breaks this assignment.
    instance.presenter = locationSourceProvider.get();
    // Re-injecting the same activity calls every provider again and replaces all ten values,
    // including the location client.
    instance.locationClient = locationClientProvider.get();
  }

}
