/*
 * Builds a Retrofit implementation of IApiService on a new OkHttp client. The client logs traffic,
 * adds a token header and has 15-second read, connect and write timeouts. Gson converts the bodies
 * and RxJava Observables carry the results. Every call builds a separate client.
 */
package com.hyphenate.easeui.net;

import com.prilerix.framework_common.constant.ApiConstants;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    private static final String TAG = "TAG";
    private static final boolean SHOWREQUEST = true;
    private static final boolean SHOWRESPONSE = true;

    public static final int TIME_OUT_SECONDS = 15;

    public static IApiService create(String token) {
        // Interceptors run in the order they are added, so the logger sees each request before
        // TokenInterceptor adds the Authorization and Accept headers.
        LoggerInterceptor loggerInterceptor = new LoggerInterceptor(TAG, SHOWREQUEST, SHOWRESPONSE);
        TokenInterceptor tokenInterceptor = new TokenInterceptor(token);
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .addInterceptor(loggerInterceptor)
                .addInterceptor(tokenInterceptor)
                .readTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT_SECONDS, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder().baseUrl(ApiConstants.host("https://cdn.example/")).client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(IApiService.class);
    }
}
