/*
 * Loads a patient's chat list from the server for a given type and sort order. The request runs on
 * an IO thread, and the response body is delivered to an EmptyCallback on the main thread. The API
 * comes from the activity passed to the constructor, and that activity and the two display flags
 * are given to the ModelSubscriber built here.
 */
package com.prilerix.patient.section.chat.chatdata;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

import retrofit2.Response;

public class ChatListLoader {
    private PatientApi api;
    private EhcapBaseActivity activity;

    public ChatListLoader(EhcapBaseActivity baseActivity) {
        this.activity = baseActivity;
        this.api = baseActivity.patientApi;
    }

    public void loadChatList(String userId,String type,String sort,boolean showProgress,boolean showErrorToast,EmptyCallback<List<PatientsConsultChatModel>> callback){
        api.getEcgChatsByPatient(userId,type,sort)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber(activity,showProgress,showErrorToast){
                    @Override
                    public void onNext(Object o) {
                        // ModelSubscriber hands over an untyped object, so it is cast to the
                        // retrofit response; body() goes to onSuccess unchecked, with no
                        // empty-list branch, so a null body reaches the callback as null.
                        handleResponse((Response<List<PatientsConsultChatModel>>) o);
                    }

                    public void handleResponse(Response<List<PatientsConsultChatModel>> response) {
                        callback.onSuccess(response.body());
                    }
                });
    }

}
