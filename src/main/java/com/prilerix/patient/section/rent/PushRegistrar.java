/*
 * Registers the device for push messages. It gathers the push registration id, the Android ID and
 * a device description, serialises them to JSON with the activity's Gson and posts them through
 * apiService.loginAccount. The call runs on the io scheduler and its reply is handled on the main
 * thread, where the push-enabled flag is set and the callback receives the response body.
 */
package com.prilerix.patient.section.rent;

import android.os.Build;
import android.provider.Settings;

import cn.jpush.android.api.JPushInterface;

import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.ApiConstants2;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.bean.PostPushModel;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.core.util.UserManager;

import okhttp3.RequestBody;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PushRegistrar {
    private EhcapBaseActivity activity;
    private PatientApi apiService;

    public PushRegistrar(EhcapBaseActivity activity) {
        this.activity = activity;
        // Read once here, so the activity's patientApi must already be set when this object is
        // constructed.
        this.apiService = activity.patientApi;
    }

    public void registerPush(final EmptyCallback<PostOkModel> callback) {
        String registrationID = JPushInterface.getRegistrationID(activity);
        String deviceID = Settings.Secure.getString(activity.getContentResolver(),
            "android_id");
        // Joins three Build fields with two spaces; for model M, board B and manufacturer F this
        // gives "M  B  F".
        String userAgent = android.os.Build.MODEL + "  " + Build.BOARD + "  " + Build.MANUFACTURER;
        String str = "ANDROID";
        PostPushModel model = new PostPushModel(registrationID, deviceID, str, userAgent);
        String data = activity.gson.toJson(model);
        RequestBody body = RequestBody.create(ApiConstants2.JSON_TYPE, data);
        apiService.loginAccount(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ModelSubscriber<Response<PostOkModel>>() {
                @Override
                public void onNext(Response<PostOkModel> response) {
                    handleResponse(response);
                }

                // Runs for each delivered response. Retrofit's body() is null when the response
                // was not successful.
                public void handleResponse(Response<PostOkModel> response) {
                    UserManager.setPushEnable(true);
                    callback.onSuccess(response.body());
                }
            });
    }
}
