package com.prilerix.patient.core.entry;

import android.support.annotation.NonNull;

import com.prilerix.framework_model.patient.EhcPostLoginModel;
import com.prilerix.framework_model.patient.net.ApiConstants2;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.core.base.BasePresenter;
import com.prilerix.patient.core.di.PatientComponent;

import e.ah;

import i.e_2;

public class PostLoginRequest extends BasePresenter {

    private EhcPostLoginModel loginModel;

    public PostLoginRequest(@NonNull EhcPostLoginModel loginModel, @NonNull PatientComponent component) {
        super(component);
        this.loginModel = loginModel;
    }

    @Override
    public e_2 createObservable() {
        ah body = ah.create(ApiConstants2.JSON_TYPE,
                gson.toJson(loginModel));

        return cacheManager.a(body)
                .b(repository.a())
                .d(tokenInfoModelResponse -> {
                    EhPatient user = new EhPatient();
                    user.setAccessToken(tokenInfoModelResponse.body().getAccess_token());
                    user.setRefreshToken(tokenInfoModelResponse.body().getRefresh_token());
                    EhcPatientApplication.getInstance().setUser(user);
                    return preferences.g("full");
                })
                .a(service.a());
    }

}
