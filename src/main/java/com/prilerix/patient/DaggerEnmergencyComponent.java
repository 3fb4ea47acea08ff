/*
 * Wires dependencies into `MapActivity` from two sources. A `PatientComponent` supplies the shared
 * services: `Gson`, two `OkHttpClient`s, three `PatientApi`s and a date format. A `LocationModule`
 * builds the location client, the location source and the map. The builder must hold both before
 * `build`, which otherwise throws `IllegalStateException`; `initialize` then creates one provider
 * per dependency, and `inject` hands the activity to a members injector that draws from ten of
 * them. The location chain runs client, then source, then map, each cached by `DoubleCheck`, while
 * the app-level factories ask `PatientComponent` anew on every get.
 */
package com.prilerix.patient;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.di.PatientComponent;
import com.prilerix.patient.section.enmergency.AddAddressActivity;
import com.prilerix.patient.section.enmergency.AddAddressActivityMembersInjector;
import com.prilerix.patient.section.enmergency.MapActivity;
import com.prilerix.patient.section.enmergency.MapActivityMembersInjector;
import com.google.gson.Gson;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import dagger.MembersInjector;
import okhttp3.OkHttpClient;

import java.text.SimpleDateFormat;

public final class DaggerEnmergencyComponent implements EnmergencyComponent {
    private Provider<Gson> gsonProvider;

    private Provider<OkHttpClient> sessionClientProvider;

    private Provider<PatientApi> apiServiceProvider;

    private Provider<OkHttpClient> okHttpProvider;

    private Provider<SimpleDateFormat> dateFormatProvider;

    private Provider<PatientApi> sessionApiProvider;

    private Provider<PatientApi> ossApiProvider;

    private Provider<AMapLocationClient> locationClientProvider;

    private Provider<LocationModule.AmapLocationSource> locationSourceProvider;

    private Provider<AMap> mapProvider;

    private MembersInjector<MapActivity> mapActivityInjector;

    private MembersInjector<AddAddressActivity> addAddressInjector;

    private DaggerEnmergencyComponent(DaggerEnmergencyComponentBuilder builder) {
        // The constructor is private, and only `build` calls it, passing the builder itself, so
        // the builder is never null here.
        assert builder != null;
        initialize(builder);
    }

    public static DaggerEnmergencyComponentBuilder builder() {
        return new DaggerEnmergencyComponentBuilder();
    }

    private void initialize(final DaggerEnmergencyComponentBuilder builder) {

        // Each app-level factory keeps the builder's `appComponent` and calls it again on every
        // get, caching nothing at this level. A null result throws `NullPointerException` with the
        // given message.
        this.gsonProvider =
                new Factory<Gson>() {
                    private final PatientComponent component = builder.appComponent;

                    @Override
                    public Gson get() {
                        return Preconditions.checkNotNull(component.getGson(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // sessionClientProvider and okHttpProvider share type OkHttpClient but come from
        // getSessionClient and getOkHttpClient; swapping them compiles yet changes what injectors
        // receive.
        this.sessionClientProvider =
                new Factory<OkHttpClient>() {
                    private final PatientComponent component = builder.appComponent;

                    @Override
                    public OkHttpClient get() {
                        return Preconditions.checkNotNull(
                                component.getSessionClient(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.apiServiceProvider =
                new Factory<PatientApi>() {
                    private final PatientComponent component = builder.appComponent;

                    @Override
                    public PatientApi get() {
                        return Preconditions.checkNotNull(
                                component.getApiService(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.okHttpProvider =
                new Factory<OkHttpClient>() {
                    private final PatientComponent component = builder.appComponent;

                    @Override
                    public OkHttpClient get() {
                        return Preconditions.checkNotNull(
                                component.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.dateFormatProvider =
                new Factory<SimpleDateFormat>() {
                    private final PatientComponent component = builder.appComponent;

                    @Override
                    public SimpleDateFormat get() {
                        return Preconditions.checkNotNull(
                                component.getDateFormat(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.sessionApiProvider =
                new Factory<PatientApi>() {
                    private final PatientComponent component = builder.appComponent;

                    @Override
                    public PatientApi get() {
                        return Preconditions.checkNotNull(
                                component.getSessionApi(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.ossApiProvider =
                new Factory<PatientApi>() {
                    private final PatientComponent component = builder.appComponent;

                    @Override
                    public PatientApi get() {
                        return Preconditions.checkNotNull(component.getOssApi(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // `DoubleCheck` makes the first get create the client and every later get return that same
        // one. The location source and `MapActivity` therefore share one client.
        this.locationClientProvider = DoubleCheck.provider(LocationClientFactory.create(builder.locationModule));

        // The source is built from the already cached client provider, so it wraps that shared
        // client. Its own `DoubleCheck` keeps a single source, which `mapProvider` later passes to
        // `setupMap`.
        this.locationSourceProvider = DoubleCheck.provider(LocationSourceFactory.create(builder.locationModule, locationClientProvider));

        // The first get calls `setupMap`, which attaches the location source and enables the
        // location layer. Later gets return that configured map without applying the setup again.
        this.mapProvider = DoubleCheck.provider(MapFactory.create(builder.locationModule, locationSourceProvider));

        // The argument order must match the parameters of `MapActivityMembersInjector.create`. Two
        // arguments are `OkHttpClient` and three are `PatientApi`, so a misordering still compiles
        // but injects the wrong instance.
        this.mapActivityInjector = MapActivityMembersInjector.create(gsonProvider, sessionClientProvider, apiServiceProvider, okHttpProvider, dateFormatProvider, sessionApiProvider, ossApiProvider, mapProvider, locationSourceProvider, locationClientProvider);

        // Receives the same seven app-level providers, without the three location ones.
        this.addAddressInjector = AddAddressActivityMembersInjector.create(gsonProvider, sessionClientProvider, apiServiceProvider, okHttpProvider, dateFormatProvider, sessionApiProvider, ossApiProvider);
    }

    @Override
    public void inject(MapActivity activity) {
        // The injector fills the activity's fields from the providers above. The map, source and
        // client come from their cached single instances.
        mapActivityInjector.injectMembers(activity);
    }

    /**
     * Both fields must be set, in any order, before `build`. Each setter rejects null at once
     * through `checkNotNull`.
     */
    public static final class DaggerEnmergencyComponentBuilder {
        private LocationModule locationModule;

        private PatientComponent appComponent;

        private DaggerEnmergencyComponentBuilder() {
        }

        public EnmergencyComponent build() {
            if (locationModule == null) {
                throw new IllegalStateException(LocationModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(PatientComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerEnmergencyComponent(this);
        }

        public DaggerEnmergencyComponentBuilder locationModule(LocationModule locationModule) {
            this.locationModule = Preconditions.checkNotNull(locationModule);
            return this;
        }

        /**
         * Only stores the app component. The factories that read it are created later, when
         * `build` constructs the component and runs its `initialize`.
         */
        public DaggerEnmergencyComponentBuilder initialize(PatientComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
