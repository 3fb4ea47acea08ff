/*
 * Loads the consultation chat for one visit, creating it when none exists, and loads the visit's
 * status list. Every request runs on the io scheduler and delivers on the Android main thread, so
 * view calls happen on the UI thread. When the lookup in loadConsultChat returns an empty list,
 * the flow continues in postVisitAndOpenChat. That method posts the chat, looks it up again, sends
 * the visit message and then shows the chat. attachView casts its argument, so the view passed in
 * must implement VisitChatView.
 */
package com.prilerix.patient.section.greendao.presenter;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.VisitModel;
import com.prilerix.framework_common.bean.green.GreenPostBean;
import com.prilerix.framework_common.bean.patient.VisitStatusRespModel;
import com.prilerix.framework_common.exception.ApiError;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.common.chat.ChatMessageSender;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.base.UserApplication;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.R;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.chat.ConsultMessageSender;

import java.util.List;

import retrofit2.Response;

public class VisitChatPresenter {

    private VisitChatView view;
    private PatientApi repository;
    private EhcapBaseActivity activity;

    public VisitChatPresenter(EhcapBaseActivity activity, PatientApi repository) {
        this.activity = activity;
        this.repository = repository;
    }

    public void attachView(PresenterView presenterView) {
        view = (VisitChatView) presenterView;
    }

    public void detachView() {
        view = null;
    }

    public void loadConsultChat(final String visitHuid, final VisitModel visit) {
        // Only the visit huid is passed to the lookup, and the first element of the returned list
        // is taken as that visit's chat.
        repository.getGreenChatsByPatient(null, null, visitHuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<List<PatientsConsultChatModel>>>(activity, true, true) {

                    @Override
                    public void onNext(Response<List<PatientsConsultChatModel>> response) {
                        if (response.isSuccessful()) {
                            // A successful but empty list means no chat exists for this visit yet,
                            // so one is created from a bean that carries only the visit huid. The
                            // body is read without a null check, so a successful response is
                            // expected to carry a list.
                            if (response.body().isEmpty()) {
                                GreenPostBean bean = new GreenPostBean();
                                bean.visit_huid = visitHuid;
                                postVisitAndOpenChat(bean, visit);
                            } else {
                                view.showConsultChat(response.body().get(0));
                            }

                        } else {
                            // Any unsuccessful HTTP status shows the generic request_fail text,
                            // not a message from the server.
                            view.showError(activity.getResources().getString(R.string.request_fail));
                        }
                    }
                });
    }

    // Creates the chat for the visit, loads it again and sends the visit to its guider.
    public void postVisitAndOpenChat(final GreenPostBean bean, final VisitModel visitModel) {
        // A failed HTTP status at either stage becomes an ApiError, which ends the chain on the
        // subscriber's error path, so onNext and showConsultChat are not reached.
        repository.postGreenChat(bean)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(response -> response.isSuccessful()
                        ? repository.getGreenChatsByPatient(null, null, bean.visit_huid)
                        : rx.Observable.error(new ApiError(activity.getResources().getString(R.string.request_fail), true)))
                .flatMap(response -> {
                    rx.Observable<PatientsConsultChatModel> modelObservable;
                    // An empty re-query also counts as failure. Otherwise the first chat returned
                    // after posting is messaged, with its guider's huid as recipient.
                    // ChatMessageSender is initialised with the repository and the current user's
                    // huid in the same step, just before the send.
                    if (response.isSuccessful() && !response.body().isEmpty()) {
                        PatientsConsultChatModel model = response.body().get(0);
                        String patientHuid = UserApplication.getInstance().getCurrentUser().getBean().getHuid();
                        ChatMessageSender.initialize(repository, patientHuid);
                        modelObservable = ConsultMessageSender.sendVisitMessage(model, model.getGuider().getHuid(), 6,
                                visitModel);
                    } else {
                        modelObservable = rx.Observable.error(new ApiError(activity.getResources().getString(R.string.request_fail), true));
                    }
                    return modelObservable;
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<PatientsConsultChatModel>(activity, true, true) {

                    @Override
                    public void onNext(PatientsConsultChatModel chatModel) {
                        // Receives the chat model emitted by sendVisitMessage, so the chat is
                        // shown only after the message step has completed.
                        view.showConsultChat(chatModel);
                    }
                });
    }

    public void loadVisitStatus(final String visitHuid) {
        repository.getVisitStatuses(visitHuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<List<VisitStatusRespModel>>>(activity, false, true) {
                    @Override
                    public void onNext(Response<List<VisitStatusRespModel>> response) {
                        if (response.isSuccessful()) {
                            // The body list goes to the view unchanged, so an empty status list
                            // reaches showVisitStatus as is.
                            view.showVisitStatus(response.body());
                        } else {
                            view.showError(activity.getResources().getString(R.string.request_fail));
                        }
                    }
                });
    }
}
