/*
 * OkHttp interceptor that reads the current patient from the application singleton on every
 * request. If the request has no Authorization header and the patient has a non-empty access
 * token, it adds that token as the header. It then adds a versioned JSON Accept header and passes
 * the request on.
 */
package com.prilerix.patient.core.base;

import android.text.TextUtils;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.patient.EhcPatientApplication;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class AuthInterceptor implements Interceptor {

    private EhPatient user;

    public AuthInterceptor(EhPatient user) {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        user = EhcPatientApplication.getInstance().getCurrentUser();
        String headstr = chain.request().header("Authorization");
        Request.Builder re = chain.request().newBuilder();
        //更换Authorization头
        if (TextUtils.isEmpty(headstr) && user != null && !TextUtils.isEmpty(user.getAccessToken())) {

            re.removeHeader("Authorization").addHeader("Authorization", user.getAccessToken());
        }
        // addHeader appends, so a request that already sets Accept ends up carrying two values.
        re.addHeader("Accept", "application/json;version=1.3");
        Request request = re.build();
        return chain.proceed(request);
    }
}
