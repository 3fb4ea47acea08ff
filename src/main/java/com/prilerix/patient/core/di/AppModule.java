/*
 * Builds the networking objects of the patient component: three interceptors, four OkHttpClient
 * variants, four Retrofit instances and the PatientApi proxies made from them. The factory classes
 * call these methods with values taken from their providers. Each builder method makes a new
 * object per call, so any sharing comes from the DoubleCheck wrappers in DaggerPatientComponent.
 * Each client runs its interceptors in the order they are added, and the four Retrofits differ
 * only in the host string handed to ApiConstants.host.
 */
package com.prilerix.patient.core.di;

import com.prilerix.framework_common.constant.ApiConstants;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.framework_model.patient.interceptor.AppInfoInterceptor;
import com.prilerix.framework_model.patient.interceptor.GsonInterceptor;
import com.prilerix.framework_model.patient.log.CustomLog;
import com.prilerix.framework_model.patient.log.LogUtil;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.core.base.AuthInterceptor;
import com.prilerix.patient.core.entry.TokenRefreshInterceptor;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppModule {
    /**
     * Read only by createSessionClient, which asks it for the current user before building the
     * session client.
     */
    private EhcPatientApplication app;

    public AppModule(EhcPatientApplication app) {
        this.app = app;
    }

    /**
     * The four create...Api methods are identical. Retrofit.create returns a PatientApi proxy tied
     * to that Retrofit's base URL, client and converters, so which API a caller gets depends only
     * on the Retrofit passed in.
     */
    PatientApi createApiService(Retrofit retrofit) {
        return retrofit.create(PatientApi.class);
    }

    PatientApi createSessionApi(Retrofit retrofit) {
        return retrofit.create(PatientApi.class);
    }

    PatientApi createOssApi(Retrofit retrofit) {
        return retrofit.create(PatientApi.class);
    }

    PatientApi createUploadApi(Retrofit retrofit) {
        return retrofit.create(PatientApi.class);
    }

    /**
     * GsonConverterFactory.create() with no argument uses a default Gson, not the Gson supplied by
     * the AppComponent.
     */
    public Retrofit createApiRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.host("https://api.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public Retrofit createSessionRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.host("https://api.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Identical to createApiRetrofit except for the host string passed to ApiConstants.host.
     */
    public Retrofit createOssRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.host("https://oss.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public Retrofit createUploadRetrofit(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.host("https://api.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Both boolean flags are passed as false; what they switch is defined inside
     * AppInfoInterceptor.
     */
    public AppInfoInterceptor createAppInfoInterceptor() {
        return new AppInfoInterceptor("com.prilerix.patient", false, false);
    }

    public GsonInterceptor createGsonInterceptor(Gson gson) {
        return new GsonInterceptor(gson);
    }

    public AuthInterceptor createAuthInterceptor(EhPatient patient) {
        return new AuthInterceptor(patient);
    }

    /**
     * Request interceptors run in the order added: app info, then Gson, then auth.
     * TokenRefreshInterceptor is set as OkHttp's authenticator, so it is invoked only when a
     * response demands authentication, such as a 401, and not on every request.
     */
    public OkHttpClient createSessionClient(AppInfoInterceptor appInfoInterceptor, GsonInterceptor gsonInterceptor, AuthInterceptor patientAuth, Gson gson, EhPatient patient) {
        registerLogUser(app.getCurrentUser());
        return new OkHttpClient.Builder()
                .addInterceptor(appInfoInterceptor)
                .addInterceptor(gsonInterceptor)
                .addInterceptor(patientAuth)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .authenticator(new TokenRefreshInterceptor(EhcPatientApplication.getInstance(), gson, patient))
                .build();
    }

    /**
     * Installs a new, empty anonymous CustomLog in LogUtil together with the string "patient".
     */
    private void registerLogUser(EhPatient user) {
        LogUtil.setCustomLog(new CustomLog() {}, "patient");
    }


    public OkHttpClient createUploadClient(AppInfoInterceptor appInfoInterceptor, GsonInterceptor gsonInterceptor, Gson gson, EhPatient patient) {
        okhttp3.Dispatcher dispatcher = new okhttp3.Dispatcher();
        // The Dispatcher limits only enqueued calls: with maxRequests at 1 they run one at a time
        // and later ones wait until the first finishes. Synchronous execute() calls are not
        // limited by it.
        dispatcher.setMaxRequests(1);
        return new OkHttpClient.Builder()
                .addInterceptor(appInfoInterceptor)
                .dispatcher(dispatcher)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * This client has no auth interceptor and no authenticator, so a 401 response reaches the
     * caller unchanged and does not trigger a token refresh.
     */
    public OkHttpClient createClient(AppInfoInterceptor appInfoInterceptor, GsonInterceptor gsonInterceptor) {
        return new OkHttpClient.Builder()
                .addInterceptor(appInfoInterceptor)
                .addInterceptor(gsonInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Same interceptor chain as the session client but without the authenticator, so an auth
     * failure is not retried here.
     */
    public OkHttpClient createAuthClient(AppInfoInterceptor appInfoInterceptor, GsonInterceptor gsonInterceptor, AuthInterceptor patientAuth) {
        return new OkHttpClient.Builder()
                .addInterceptor(appInfoInterceptor)
                .addInterceptor(gsonInterceptor)
                .addInterceptor(patientAuth)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }
}
