package com.prilerix.framework_model.patient.interceptor;

import com.prilerix.framework_common.exception.ApiException;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Reads the backend's JSON error replies ({"msg", "code"}) with Gson, logs them and fails the call
 * with an ApiException carrying the body, which PostOkModel.parseModel reads in the subscriber's onError.
 */
public class GsonInterceptor implements Interceptor {
    private static final String TAG = "GsonInterceptor";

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
                String body = response.body().string();
                try {
                    JsonObject error = gson.fromJson(body, JsonObject.class);
                    if (error != null) {
                        Log.w(TAG, response.request().url() + " -> " + response.code()
                                + " code=" + error.get("code") + " msg=" + error.get("msg"));
                    }
                } catch (RuntimeException e) {
                    Log.w(TAG, "unreadable error body from " + response.request().url());
                }
                throw new ApiException(body, true);
            }
        }
        return response;
    }
}
