package com.prilerix.patient.core.base;

import android.text.TextUtils;

import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.patient.EhcPatientApplication;

import e.aa;
import e.ag;
import e.ai;

import java.io.IOException;

public class AuthInterceptor implements aa {

    private EhPatient user;

    /**
     * The argument is not stored. intercept reads the user from the application on every call.
     */
    public AuthInterceptor(EhPatient user) {
    }

    @Override
    public ai intercept(aa.a_2 chain) throws IOException {
        user = EhcPatientApplication.getInstance().getUser();
        String headstr = chain.a().a("Authorization");
        ag.a_2 re = chain.a().e();
        //更换Authorization头
        if (TextUtils.isEmpty(headstr) && user != null && !TextUtils.isEmpty(user.getAccessToken())) {

            re.b("Authorization").b("Authorization", user.getAccessToken());
        }
        // Set on every request, whether or not a token was applied.
        re.b("Accept", "application/json;version=1.3");
        ag request = re.a();
        return chain.a(request);
    }
}
