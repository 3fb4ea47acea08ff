package com.prilerix.patient.section.pay_override;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.bean.PayResultModel;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.doctor.ResponseOKModel;
import com.prilerix.framework_common.exception.ApiError;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.enity.PostPayModel;
import com.prilerix.patient.ToggleState;
import com.prilerix.patient.core.event.IntHolder;
import com.prilerix.patient.section.chat.activity.RegularChattingActivity;

import e.ah;

import i.c.b_2;
import i.e_2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PayRegularChatActivity extends AbsPayActivity {

    private boolean chatStarted;

    @Override
    protected void fillPayModel(PostPayModel payModel) {
        payModel.doctor_huid = chatHuid;
    }

    @Override
    protected void sendPayRequest(ah requestBody) {
        ModelSubscriber<PayResultModel> subscriber = new ModelSubscriber<PayResultModel>(activity, false, false) {
            @Override
            public void onNext(PayResultModel payResultModel) {
                onPayResult(payResultModel);
            }

            @Override
            public void onCompleted() {

            }

            private void onPayResult(PayResultModel payResultModel) {
                ToggleState toggleState = new ToggleState();
                toggleState.enabled = true;
                EventBus.getDefault().c(toggleState);
            }

            @Override
            public void onModelReceived(PostOkModel postOkModel) {
                hideLoading();
                if (postOkModel.getMessage() != null && !TextUtils.equals("stop", postOkModel.getMessage()) && !TextUtils.equals("close", postOkModel.getMessage()) && !TextUtils.equals("retry", postOkModel.getMessage())) {
                    showMessage(postOkModel.getMessage());
                }
                releaseOnce();
                try {
                    if (!TextUtils.equals(postOkModel.getMessage(), "stop")) {
                        hideLoading();
                    }
                } catch (Exception ex) {
                    com.google.a.a.a.a.a.a_2.a(ex);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }
        };
        patientApi.payRegularChat(requestBody).b(i.h.a_2.c()).d(this::handlePayResponse).a(i.h.a_2.c()).a((b_2<Throwable>) this::handleError).b(subscriber);
    }

    @Override
    protected void finishAllActivities() {
        runOnUiThread(() -> refreshCoupons());
    }

    @Override
    protected e_2<OrderBean> createStatusObservable() {
        return patientApi.getConsultChats((String) null, (String) null, (String) null).b(i.h.a_2.c()).a(i.h.a_2.c()).d(response -> {
            List<PatientsConsultChatModel> chatModels = response.body();
            if (response.isSuccessful() && !chatModels.isEmpty()) {
                return e_2.a(chatModels.get(0).getLast_flow().getOrder());
            } else {
                return e_2.a(new ApiError("error", true));
            }
        });
    }

    @Override
    protected void dismissPayUi() {
        ModelSubscriber<Response<ResponseOKModel>> subscriber = new ModelSubscriber<Response<ResponseOKModel>>() {
            @Override
            public void onNext(Response<ResponseOKModel> integerResponse) {
                onResponse(integerResponse);
            }

            @Override
            public void onCompleted() {

            }

            private void onResponse(Response<ResponseOKModel> integerResponse) {
                int code = integerResponse.code();
                System.out.println("check status:" + code);
                Log.e("test", "close order:" + code);
                releaseOnce();
            }
        };
        patientApi.getConsultChats((String) null, (String) null, (String) null).b(i.h.a_2.c()).a(i.h.a_2.c()).d(response -> closeChatOrder(response)).a(i.a.b.a_2.a()).b(subscriber);
    }

    private e_2<? extends Response<ResponseOKModel>> closeChatOrder(Response<List<PatientsConsultChatModel>> response) {
        return response.isSuccessful() && !response.body().isEmpty() ? patientApi.updateChatStatus(response.body().get(0).getHuid(), "close") : e_2.a(new ApiError("error", true));
    }

    private void refreshCoupons() {
        if (!chatStarted) {
            bindListeners();
        }
    }

    private void bindListeners() {
        patientApi.getConsultChats((String) null, (String) null, (String) null).a(i.h.a_2.c()).b(i.h.a_2.c()).d(response -> e_2.a(response.body().get(0))).a(i.h.a_2.c()).d(model -> {
            return patientApi.getConsultChats(userInfoHolder.getBean().getHuid(), model.getDoctor().getHuid(), (String) null);
        }).a(i.a.b.a_2.a()).b(new ModelSubscriber<Response<List<PatientsConsultChatModel>>>(activity, true, true) {
            @Override
            public void onNext(Response<List<PatientsConsultChatModel>> listResponse) {
                onResponse(listResponse);
            }

            private void onResponse(Response<List<PatientsConsultChatModel>> listResponse) {
                hideLoading();
                EventBus.getDefault().c(new IntHolder(5));
                PatientsConsultChatModel beanChat = listResponse.body().get(0);
                Intent intent = new Intent();
                intent.setClass(PayRegularChatActivity.this.activity, RegularChattingActivity.class);
                intent.putExtra("trans", beanChat);
                startActivity(intent);
                finish();
                chatStarted = true;
            }

            @Override
            public void onModelReceived(PostOkModel postOkModel) {
                super.onModelReceived(postOkModel);
                chatStarted = false;
            }
        });
    }

}
