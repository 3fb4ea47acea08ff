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

import e.ad;

import java.text.SimpleDateFormat;

/**
 * PatientComponent supplies network, JSON and date-format objects; LocationModule supplies the
 * location client, source and map.
 */
public final class DaggerEnmergencyComponent implements EnmergencyComponent {
    private javax.a.a_2<Gson> gsonProvider;

    private javax.a.a_2<ad> retrofitProvider;

    private javax.a.a_2<PatientApi> repositoryProvider;

    private javax.a.a_2<ad> okHttpProvider;

    private javax.a.a_2<SimpleDateFormat> dateFormatProvider;

    private javax.a.a_2<PatientApi> dataRepositoryProvider;

    private javax.a.a_2<PatientApi> apiRepositoryProvider;

    private javax.a.a_2<AMapLocationClient> locationClientProvider;

    private javax.a.a_2<LocationModule.AmapLocationSource> locationSourceProvider;

    private javax.a.a_2<AMap> mapProvider;

    private a.a_2<MapActivity> mapActivityInjector;

    private a.a_2<AddAddressActivity> addAddressInjector;

    /**
     * Reached only through the builder, which has already checked both dependencies.
     */
    private DaggerEnmergencyComponent(DaggerEnmergencyComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static DaggerEnmergencyComponentBuilder builder() {
        return new DaggerEnmergencyComponentBuilder();
    }

    private void initialize(final DaggerEnmergencyComponentBuilder builder) {

        // Each of these seven providers calls appComponent on every get, so this class holds no
        // instances of its own.
        this.gsonProvider =
                new a.a.b_2() {
                    private final PatientComponent component = builder.appComponent;

                    @Override
                    public Object b() {
                        return get();
                    }

                    public Gson get() {
                        return a.a.c_2.a(component.getGson(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // retrofitProvider and okHttpProvider share type ad but come from getSessionClient and
        // getOkHttpClient; swapping them compiles yet changes what injectors receive.
        this.retrofitProvider =
                new a.a.b_2() {
                    private final PatientComponent component = builder.appComponent;

                    @Override
                    public Object b() {
                        return get();
                    }

                    public ad get() {
                        return a.a.c_2.a(
                                component.getSessionClient(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.repositoryProvider =
                new a.a.b_2() {
                    private final PatientComponent component = builder.appComponent;

                    @Override
                    public Object b() {
                        return get();
                    }

                    public PatientApi get() {
                        return a.a.c_2.a(
                                component.getApiService(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.okHttpProvider =
                new a.a.b_2() {
                    private final PatientComponent component = builder.appComponent;

                    @Override
                    public Object b() {
                        return get();
                    }

                    public ad get() {
                        return a.a.c_2.a(
                                component.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.dateFormatProvider =
                new a.a.b_2() {
                    private final PatientComponent component = builder.appComponent;

                    @Override
                    public Object b() {
                        return get();
                    }

                    public SimpleDateFormat get() {
                        return a.a.c_2.a(
                                component.getDateFormat(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // The three PatientApi providers come from getApiService, getSessionApi and getOssApi and
        // are told apart only by argument position.
        this.dataRepositoryProvider =
                new a.a.b_2() {
                    private final PatientComponent component = builder.appComponent;

                    @Override
                    public Object b() {
                        return get();
                    }

                    public PatientApi get() {
                        return a.a.c_2.a(
                                component.getSessionApi(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.apiRepositoryProvider =
                new a.a.b_2() {
                    private final PatientComponent component = builder.appComponent;

                    @Override
                    public Object b() {
                        return get();
                    }

                    public PatientApi get() {
                        return a.a.c_2.a(component.getOssApi(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Order is required: the client provider feeds the source factory, which feeds the map
        // factory.
        this.locationClientProvider = a.a.a_2.a(LocationClientFactory.create(builder.locationModule));

        this.locationSourceProvider = a.a.a_2.a(LocationSourceFactory.create(builder.locationModule, locationClientProvider));

        this.mapProvider = a.a.a_2.a(MapFactory.create(builder.locationModule, locationSourceProvider));

        // Argument order must match MapActivityMembersInjector.create; several parameters share a
        // type, so a swap still compiles.
        this.mapActivityInjector = MapActivityMembersInjector.create(gsonProvider, retrofitProvider, repositoryProvider, okHttpProvider, dateFormatProvider, dataRepositoryProvider, apiRepositoryProvider, mapProvider, locationSourceProvider, locationClientProvider);

        this.addAddressInjector = AddAddressActivityMembersInjector.create(gsonProvider, retrofitProvider, repositoryProvider, okHttpProvider, dateFormatProvider, dataRepositoryProvider, apiRepositoryProvider);
    }

    @Override
    public void inject(MapActivity activity) {
        mapActivityInjector.a(activity);
    }

    public static final class DaggerEnmergencyComponentBuilder {
        private LocationModule locationModule;

        private PatientComponent appComponent;

        private DaggerEnmergencyComponentBuilder() {
        }

        /**
         * Both dependencies are required; a missing one fails here with IllegalStateException
         * naming its type.
         */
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
            this.locationModule = a.a.c_2.a(locationModule);
            return this;
        }

        public DaggerEnmergencyComponentBuilder appComponent(PatientComponent appComponent) {
            this.appComponent = a.a.c_2.a(appComponent);
            return this;
        }
    }
}
