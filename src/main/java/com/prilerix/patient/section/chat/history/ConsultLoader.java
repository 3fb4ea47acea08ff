/*
 * Fetches a patient's consultation chats through the injected PatientApi and reports them to a
 * ConsultCallback. loadConsult runs the request on the io scheduler and calls onStart on
 * subscription. It delivers results on the given scheduler to ResponseSubscriber, which passes the
 * body or an error message to the callback. With synced set, it also blocks its caller on a
 * one-count latch until the subscriber has reported.
 */
package com.prilerix.patient.section.chat.history;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.constant.ApiConstants;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;

import rx.Scheduler;
import rx.functions.Action0;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import retrofit2.Response;

public class ConsultLoader {
    PatientApi service;
    private ConsultCallback callback;
    private CountDownLatch latch;

    public ConsultLoader() {
        // The patient component fills in service before the constructor returns.
        EhcPatientApplication.getInstance().getPatientComponent().inject(this);
    }

    public void loadConsult(String pid, String pt, String huid, Scheduler subscriber, boolean synced) {
        if (synced) {
            // The latch is released by handleResponse or onModelReceived.
            latch = new CountDownLatch(1);
        }
        service.getConsultChatsByPatient(pid, pt, (String) null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                })
                .observeOn(subscriber)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ConsultLoader.ResponseSubscriber());
        if (latch != null) {
            try {
                // A synced caller must not block the thread behind the given scheduler, because
                // the subscriber that counts down runs there.
                latch.await();
            } catch (InterruptedException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public void setCallback(ConsultCallback callback) {
        this.callback = callback;
    }

    public interface ConsultCallback {
        void onStart();

        void onError(String msg);

        void onDataLoaded(List<PatientsConsultChatModel> consults);
    }

    /**
     * As an inner class, it reads the loader's current callback and latch at the time each result
     * arrives.
     */
    class ResponseSubscriber extends ModelSubscriber {

        @Override
        public void onNext(Object o) {

            // The untyped result is cast to the Retrofit response that the request is expected to
            // emit.
            Response<List<PatientsConsultChatModel>> response = (Response<List<PatientsConsultChatModel>>) o;
            handleResponse(response);
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onModelReceived(PostOkModel postOkModel) {
            if (callback != null) {
                callback.onError(postOkModel.getMessage());
            }
            if (latch != null) {
                latch.countDown();
            }
        }

        public void handleResponse(final Response<List<PatientsConsultChatModel>> response) {
            System.out.println(response.code());
            // Only the CONNECT_SUCCESS status counts as success. Any other code sends the response
            // message to onError.
            if (response.code() == ApiConstants.CONNECT_SUCCESS) {
                if (callback != null) {
                    callback.onDataLoaded(response.body());
                }
            } else {
                if (callback != null) {
                    callback.onError(response.message());
                }
            }
            if (latch != null) {
                latch.countDown();
            }
        }
    }

}
