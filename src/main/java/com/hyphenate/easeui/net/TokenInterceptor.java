/*
 * OkHttp interceptor that sets the stored token as Authorization unless the request already has
 * that header or the token is empty. It always appends a versioned JSON Accept header.
 */
package com.hyphenate.easeui.net;

import android.text.TextUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class TokenInterceptor implements Interceptor {
    private String token;

    public TokenInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String old_token = chain.request().header("Authorization");
        Request.Builder requestBuilder = chain.request().newBuilder();
        if (TextUtils.isEmpty(old_token) && !TextUtils.isEmpty(token)) {
            requestBuilder.removeHeader("Authorization").addHeader("Authorization", token);
        }
        // addHeader appends rather than replaces, so a request that already carries Accept ends up
        // with two values.
        requestBuilder.addHeader("Accept", "application/json;version=1.3");
        return chain.proceed(requestBuilder.build());
    }
}
