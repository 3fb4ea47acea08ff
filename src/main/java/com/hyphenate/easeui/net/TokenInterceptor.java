package com.hyphenate.easeui.net;

import android.text.TextUtils;

import e.aa;
import e.ag;
import e.ai;

import java.io.IOException;

public class TokenInterceptor implements aa {
    private String token;

    public TokenInterceptor(String token) {
        this.token = token;
    }

    @Override
    public ai intercept(aa.a_2 chain) throws IOException {
        String old_token = chain.a().a("Authorization");
        ag.a_2 requestBuilder = chain.a().e();
        // The stored token is used only when the request has no Authorization value and the token
        // itself is non-empty.
        if (TextUtils.isEmpty(old_token) && !TextUtils.isEmpty(token)) {
            requestBuilder.b("Authorization").b("Authorization", token);
        }
        requestBuilder.b("Accept", "application/json;version=1.3");
        return chain.a(requestBuilder.a());
    }
}
