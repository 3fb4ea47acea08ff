/*
 * Builds the login observable. The login model is serialized to JSON and posted for a token, and
 * on reply a new EhPatient holding only the access and refresh tokens becomes the application's
 * current user. The chain then switches to preferences.getPatientAccount("full"), subscribing on
 * the repository's session scheduler and delivering on the service's.
 */
package com.prilerix.patient.core.entry;

import android.support.annotation.NonNull;

import com.prilerix.framework_model.patient.EhcPostLoginModel;
import com.prilerix.framework_model.patient.net.ApiConstants2;
import com.prilerix.framework_model.patient.bean.EhPatient;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.core.base.BasePresenter;
import com.prilerix.patient.core.di.PatientComponent;

import okhttp3.RequestBody;

import rx.Observable;

public class PostLoginRequest extends BasePresenter {

    private EhcPostLoginModel loginModel;

    public PostLoginRequest(@NonNull EhcPostLoginModel loginModel, @NonNull PatientComponent component) {
        super(component);
        this.loginModel = loginModel;
    }

    @Override
    public Observable createObservable() {
        RequestBody body = RequestBody.create(ApiConstants2.JSON_TYPE,
                gson.toJson(loginModel));

        return cacheManager.fetchToken(body)
                .subscribeOn(repository.getSession())
                .flatMap(tokenInfoModelResponse -> {
                    EhPatient user = new EhPatient();
                    // body() is read without a check, so a token reply with no body throws here
                    // and errors the chain.
                    user.setAccessToken(tokenInfoModelResponse.body().getAccess_token());
                    user.setRefreshToken(tokenInfoModelResponse.body().getRefresh_token());
                    EhcPatientApplication.getInstance().setUser(user);
                    return preferences.getPatientAccount("full");
                })
                .observeOn(service.getSession());
    }

}
