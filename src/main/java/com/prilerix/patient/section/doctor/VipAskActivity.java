/*
 * VIP version of the first-consultation screen built on the video-chat endpoints: it loads the
 * doctor from the huid intent extra, sends the first message on the patient's latest video order
 * with that doctor and opens VipChattingActivity, or cancels that order. The doctor loaded in
 * finishAllActivities supplies both the doctor used when submitting and remark, which submitAction
 * uses for its lookup. The cancel flow differs from the single-doctor screen: an unsuccessful
 * cancel shows a failure message instead of raising an error, and the subscriber receives the
 * activity.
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
import com.prilerix.patient.section.chat.activity.VipChattingActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class VipAskActivity extends FirstAskActivity {

    @Override
    protected void releaseOnce() {
        // chatType 4 is passed to ConsultMessageSender when the first message is sent.
        chatType = 4;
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
                VipAskActivity.this.doctor = doctor;
                // remark keeps the doctor huid so that submitAction can find this patient's video
                // orders with that doctor.
                remark = VipAskActivity.this.doctor.getHuid();
            }
        };
        // The intent must carry a huid extra; load fetches from the network and also stores the
        // doctor in the local cache.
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
     * 取消订单
     */
    @Override
    protected void submitAction() {

        // Looks up video orders with remark; getVideoChatsByPatient and performVideoChatAction
        // take the place of the consult endpoints used by the single-doctor screen.
        patientApi.getVideoChatsByPatient(user.getBean().getHuid(), remark, null)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    // A failed lookup becomes an ApiError and skips the cancel; otherwise the
                    // first order in the list is cancelled.
                    if (!response.isSuccessful()) {
                        return Observable.error(new ApiError("error", true));
                    } else {
                        return patientApi.performVideoChatAction(response.body().get(0).getHuid(), "cancel");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<ResponseOKModel>>(activity) {
                    @Override
                    public void onCompleted() {
                        // Loading shown in onStart is hidden here when the stream completes.
                        VipAskActivity.this.hideLoading();
                    }

                    @Override
                    public void onNext(Response<ResponseOKModel> okModelResponse) {
                        handleResponse(okModelResponse);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        VipAskActivity.this.showLoading();
                    }

                    public void handleResponse(Response<ResponseOKModel> okModelResponse) {
                        // An unsuccessful cancel response only shows a cancel-failed message, and
                        // the screen stays open.
                        if (!okModelResponse.isSuccessful()) {
                            VipAskActivity.this.showMessage("取消订单失败");
                            return;
                        }
                        // On success ChatParams(false) is posted, the refund message is shown and
                        // the screen finishes.
                        EventBus.getDefault().post(new ChatParams(false));
                        VipAskActivity.this.showMessage("取消订单成功,将为您退款");
                        finish();
                    }
                });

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
        patientApi.getVideoChatsByPatient(user.getBean().getHuid(), huid, null)
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .flatMap(listResponse -> {
                            // The first video order is taken as the latest one, so the list must
                            // be non-empty.
                            PatientsConsultChatModel model1 = listResponse.body().get(0);
                            // The message goes to the doctor huid from that order, and the order
                            // returned by the send supplies the doctor huid for the second lookup.
                            return ConsultMessageSender.sendFirstAskWithProfile(model1, model1.getDoctor().getHuid(), model, chatType, activity);
                        }
                )
                .observeOn(Schedulers.io())
                .flatMap(
                        patientsConsultChatModel -> patientApi.getVideoChatsByPatient(user.getBean().getHuid(), patientsConsultChatModel.getDoctor().getHuid(), null))

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<List<PatientsConsultChatModel>>>(activity) {
                    @Override
                    public void onCompleted() {
                        // Loading shown in onStart is hidden here when the stream completes.
                        VipAskActivity.this.hideLoading();
                    }

                    @Override
                    public void onNext(Response<List<PatientsConsultChatModel>> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        VipAskActivity.this.showLoading();
                    }

                    public void handleResponse(Response<List<PatientsConsultChatModel>> response) {
                        // Loading is hidden before navigating, since finish is requested before
                        // onCompleted arrives.
                        VipAskActivity.this.hideLoading();
                        // IntHolder(2) is posted on the default EventBus before navigating.
                        EventBus.getDefault().post(new IntHolder(2));
                        final PatientsConsultChatModel m = response.body().get(0);
                        // onAddSuccess supplies the string list passed on as allEcgItemBean.
                        final ArrayList<String> allEcgItemBean = onAddSuccess();
                        Intent intent = new Intent();
                        intent.setClass(activity, VipChattingActivity.class);
                        // The first order of the refreshed list travels as trans, with the base
                        // screen's image and photo lists.
                        intent.putExtra("trans", m);
                        intent.putExtra("imageFileList", savedImageFiles);
                        intent.putExtra("photoFileList", tempFiles);
                        intent.putExtra("allEcgItemBean",allEcgItemBean);
                        startActivity(intent);
                        VipAskActivity.this.finish();
                        // submitting is set only after finish has been requested.
                        submitting = true;
                    }
                });
    }

}
