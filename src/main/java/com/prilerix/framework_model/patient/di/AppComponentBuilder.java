package com.prilerix.framework_model.patient.di;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.net.DoctorSessionProvider;
import com.prilerix.framework_model.patient.net.PatientSessionProvider;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;

/**
 * Builds an AppComponent from an AppModule. Gson and the date format are made once per component
 * and shared by everything that asks for them.
 */
public final class AppComponentBuilder {
    private AppModule appModule;

    private AppComponentBuilder() {
    }

    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public AppComponentBuilder appModule(AppModule appModule) {
        this.appModule = appModule;
        return this;
    }

    public AppComponent build() {
        if (appModule == null) {
            throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        }
        final AppModule module = appModule;
        return new AppComponent() {
            private Gson gson;
            private SimpleDateFormat dateFormat;

            @Override
            public synchronized Gson getGson() {
                if (gson == null) {
                    gson = module.provideGson();
                }
                return gson;
            }

            @Override
            public EhPatient getPatient() {
                return module.providePatient();
            }

            @Override
            public synchronized SimpleDateFormat getDateFormat() {
                if (dateFormat == null) {
                    dateFormat = module.provideDateFormat();
                }
                return dateFormat;
            }

            @Override
            public PatientSessionProvider getPatientStoreApi() {
                return module.providePatientSessionProvider();
            }

            @Override
            public DoctorSessionProvider getCacheStoreApi() {
                return module.provideDoctorSessionProvider();
            }
        };
    }
}
