package com.prilerix.patient.core.entry;

import com.prilerix.framework_common.bean.patient.TokenInfoModel;
import com.prilerix.framework_model.patient.bean.EcgPostRegBean;
import com.prilerix.patient.EhcPatientApplication;

import retrofit2.Response;
import rx.Observable;

/**
 * Account registration (POST account/register/ with phone, captcha, password and client id).
 */
public class RegisterApi {

    public static Observable<Response<TokenInfoModel>> register(EcgPostRegBean bean) {
        return EhcPatientApplication.getInstance().getPatientComponent().getApiService().registerAccount(bean);
    }
}
