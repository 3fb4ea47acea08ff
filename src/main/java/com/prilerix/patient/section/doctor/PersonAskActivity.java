/*
 * Single-doctor version of the first-consultation screen: it loads the doctor named by the huid
 * intent extra, sends the first consultation message on the patient's latest consult order with
 * that doctor, and can cancel that order. Submission chains three calls (list orders, send the
 * first message, list orders again) and opens PersonChattingActivity with the first order of the
 * refreshed list. The doctor and remark fields are filled by finishAllActivities, and both
 * createConsultAndChat and submitAction read them, so that load must have delivered before either
 * runs.
 */
package com.prilerix.patient.section.doctor;

import android.content.Intent;
import android.view.View;

import com.prilerix.framework_common.bean.common.DoctorBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.doctor.ResponseOKModel;
import com.prilerix.framework_common.bean.patient.chat.FirstAskModel;
import com.prilerix.framework_common.exception.ApiError;
import com.prilerix.framework_model.common.chat.ChatParams;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.patient.core.event.IntHolder;
import com.prilerix.patient.section.chat.ChatHelper;
import com.prilerix.patient.section.chat.ConsultMessageSender;
import com.prilerix.patient.section.chat.activity.PersonChattingActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PersonAskActivity extends FirstAskActivity {

    @Override
    protected void refresh() {
        super.refresh();
    }

    @Override
    protected void releaseOnce() {
        // chatType 1 is passed to ConsultMessageSender when the first message is sent.
        chatType = 1;
        treatmentEdit.setVisibility(View.VISIBLE);
    }


    @Override
    public void finishAllActivities() {
        ModelSubscriber<DoctorBean> subscriber = new ModelSubscriber<DoctorBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(DoctorBean doctor) {
                setDoctor(doctor);
            }

            public void setDoctor(DoctorBean doctor) {
                PersonAskActivity.this.doctor = doctor;
                // remark keeps the doctor huid so that submitAction can look up this patient's
                // orders with that doctor.
                remark = PersonAskActivity.this.doctor.getHuid();
            }
        };
        // The intent must carry a huid extra; load goes straight to the network and also writes
        // the doctor into the local cache.
        new DoctorLoader(getIntent().getStringExtra("huid")).load().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        subscriber.setLoadingView(this);
    }

    @Override
    protected void doSubmit(FirstAskModel model) {
        ChatHelper.ensureEmLogin();
        createConsultAndChat(model);
    }

    /**
     * 取出最新订单，发送首次问诊信息后重新获取订单并进入聊天
     */
    protected void createConsultAndChat(FirstAskModel model) {
        // Requires doctor to be set by finishAllActivities; a null doctor throws here before any
        // request is made.
        final String huid = doctor.getHuid();

        // Both the first lookup and the send run on io; only the final list reaches the main
        // thread.
        patientApi.getConsultChatsByPatient(user.getBean().getHuid(), huid, null)
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .flatMap(listResponse -> {
                            // The first order in the list is taken as the latest one, so the
                            // server must return at least one consult order.
                            PatientsConsultChatModel model1 = listResponse.body().get(0);
                            // The first message goes to the doctor huid read from that order, and
                            // the order returned by the send supplies the doctor huid for the
                            // second lookup.
                            return ConsultMessageSender.sendFirstAskWithProfile(model1, model1.getDoctor().getHuid(), model, chatType, activity);
                        }
                )
                .observeOn(Schedulers.io())
                .flatMap(
                        patientsConsultChatModel -> patientApi.getConsultChatsByPatient(user.getBean().getHuid(), patientsConsultChatModel.getDoctor().getHuid(), null))

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<List<PatientsConsultChatModel>>>(activity) {
                    @Override
                    public void onCompleted() {
                        // Loading shown in onStart is hidden here when the stream completes.
                        PersonAskActivity.this.hideLoading();
                    }

                    @Override
                    public void onNext(Response<List<PatientsConsultChatModel>> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        PersonAskActivity.this.showLoading();
                    }

                    public void handleResponse(Response<List<PatientsConsultChatModel>> response) {
                        // Loading is hidden before navigating as well, since finish is requested
                        // before onCompleted arrives.
                        PersonAskActivity.this.hideLoading();
                        // IntHolder(0) is posted on the default EventBus; the team and VIP screens
                        // post 1 and 2 from the same point.
                        EventBus.getDefault().post(new IntHolder(0));
                        final PatientsConsultChatModel m = response.body().get(0);
                        // onAddSuccess supplies the string list passed on as allEcgItemBean.
                        final ArrayList<String> allEcgItemBean = onAddSuccess();
                        Intent intent = new Intent();
                        intent.setClass(activity, PersonChattingActivity.class);
                        // The first order of the refreshed list travels as trans, with the image
                        // and photo lists held by the base screen.
                        intent.putExtra("trans", m);
                        intent.putExtra("imageFileList", savedImageFiles);
                        intent.putExtra("photoFileList", tempFiles);
                        intent.putExtra("allEcgItemBean",allEcgItemBean);
                        startActivity(intent);
                        PersonAskActivity.this.finish();
                        // submitting is set only after finish has been requested.
                        submitting = true;
                    }
                });
    }


    /**
     * 取消订单
     */
    @Override
    protected void submitAction() {

        // Built without an activity; setLoadingView is called on it after the subscription starts.
        ModelSubscriber<Response<ResponseOKModel>> subscriber = new ModelSubscriber<Response<ResponseOKModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Response<ResponseOKModel> okModelResponse) {
                handleResponse(okModelResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                PersonAskActivity.this.showLoading();
            }

            public void handleResponse(Response<ResponseOKModel> okModelResponse) {
                // A non-successful cancel response is routed to onError with an ApiError, the same
                // error type used for a failed lookup below.
                if (!okModelResponse.isSuccessful()) {
                    onError(new ApiError("error", true));
                    return;
                }
                // ChatParams(false) is posted, then a message saying the order was cancelled and a
                // refund will follow, then the screen finishes.
                EventBus.getDefault().post(new ChatParams(false));
                PersonAskActivity.this.showMessage("取消订单成功,将为您退款");
                finish();
            }
        };
        // Looks up orders with remark, the doctor huid set in finishAllActivities.
        patientApi.getConsultChatsByPatient(user.getBean().getHuid(), remark, null)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    // An unsuccessful list response becomes an error here, so no cancel is sent;
                    // otherwise the first order in the body is cancelled.
                    if (!response.isSuccessful()) {
                        return Observable.error(new ApiError("error", true));
                    }
                    return patientApi.performChatAction(response.body().get(0).getHuid(), "cancel");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        subscriber.setLoadingView(this);

    }


}
