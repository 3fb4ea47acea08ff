/*
 * Fetches the patient's consult chats from getRemoteChatsByPatient and hands the response body to
 * an EmptyCallback on the Android main thread. ConsultStepPresenter calls enable() on this loader
 * before each load.
 */
package com.prilerix.patient.section.doctor.team;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.Chainable;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientsConsultChatLoader extends Chainable<PatientsConsultChatLoader> {
    private EhcapBaseActivity activity;
    private PatientApi api;

    public PatientsConsultChatLoader(EhcapBaseActivity activity) {
        this.activity = activity;

        api = activity.patientApi;
    }

    /**
     * All three request arguments are null. The enabled and active flags inherited from Chainable
     * are read when the subscriber is built, so enable() has to be called before this method for
     * the flags to apply.
     */
    public void loadConsultChats(final EmptyCallback<List<PatientsConsultChatModel>> callback) {
        api.getRemoteChatsByPatient(null, null, null).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ModelSubscriber<Response<List<PatientsConsultChatModel>>>(activity, enabled, active) {
                    @Override
                    public void onNext(Response<List<PatientsConsultChatModel>> listResponse) {
                        handleResponse(listResponse);
                    }

                    public void handleResponse(Response<List<PatientsConsultChatModel>> response) {
                        // The body is passed on without a status check and can be null. Callers
                        // must therefore handle a null list, as ConsultStepPresenter does.
                        callback.onSuccess(response.body());
                    }
                });
    }
}
