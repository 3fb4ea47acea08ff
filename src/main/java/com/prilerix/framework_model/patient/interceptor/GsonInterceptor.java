package com.prilerix.framework_model.patient.interceptor;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Reads the backend's JSON error replies ({"msg", "code"}) with Gson and logs them. The body is
 * only peeked, so the caller still gets it whole.
 */
public class GsonInterceptor implements Interceptor {
    private static final String TAG = "GsonInterceptor";
    private static final long PEEK_LIMIT = 64 * 1024;

    private final Gson gson;

    public GsonInterceptor(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful() && response.body() != null) {
            MediaType type = response.body().contentType();
            if (type != null && "json".equalsIgnoreCase(type.subtype())) {
                try {
                    JsonObject error = gson.fromJson(response.peekBody(PEEK_LIMIT).string(), JsonObject.class);
                    if (error != null) {
                        Log.w(TAG, response.request().url() + " -> " + response.code()
                                + " code=" + error.get("code") + " msg=" + error.get("msg"));
                    }
                } catch (RuntimeException e) {
                    Log.w(TAG, "unreadable error body from " + response.request().url());
                }
            }
        }
        return response;
    }
}
