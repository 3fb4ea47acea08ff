package com.prilerix.framework_model.patient.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tells the backend which app sends the request (header X-App-Id with the package name). With
 * debug on it logs every call and its status code; with verbose on it logs the request headers
 * too.
 */
public class AppInfoInterceptor implements Interceptor {
    private static final String TAG = "AppInfoInterceptor";

    private final String appId;
    private final boolean debug;
    private final boolean verbose;

    public AppInfoInterceptor(String appId, boolean debug, boolean verbose) {
        this.appId = appId;
        this.debug = debug;
        this.verbose = verbose;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (appId != null && request.header("X-App-Id") == null) {
            request = request.newBuilder().header("X-App-Id", appId).build();
        }
        if (verbose) {
            Log.d(TAG, request.method() + " " + request.url() + "\n" + request.headers());
        }
        Response response = chain.proceed(request);
        if (debug) {
            Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code());
        }
        return response;
    }
}
