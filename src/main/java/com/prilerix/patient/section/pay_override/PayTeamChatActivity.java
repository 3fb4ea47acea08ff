package com.prilerix.patient.section.pay_override;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.bean.PayResultModel;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.exception.ApiError;
import com.prilerix.framework_model.common.chat.ChatParams;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.SimpleResponseMessageModel;
import com.prilerix.framework_model.patient.bean.enity.PostPayModel;
import com.prilerix.patient.ToggleState;
import com.prilerix.patient.section.doctor.TeamAskActivity;

import e.ah;

import i.c.b_2;
import i.e_2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PayTeamChatActivity extends AbsPayActivity {

    @Override
    protected void fillPayModel(PostPayModel payModel) {
        payModel.team_huid = teamHuid;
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
                Log.e("TAG", "支付执行到这里了！");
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
        patientApi.payTeamChat(requestBody).b(i.h.a_2.c()).d(this::handlePayResponse).a(i.h.a_2.c()).a((b_2<Throwable>) this::handleError).b(subscriber);
    }

    @Override
    protected void finishAllActivities() {
        initEventInfo();
    }

    @Override
    protected e_2<OrderBean> createStatusObservable() {
        return patientApi.getTeamConsultChats(null, userInfoHolder.getBean().getHuid(), teamHuid).b(i.h.a_2.c()).a(i.h.a_2.c()).d(response -> {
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
        ModelSubscriber<Response<SimpleResponseMessageModel>> subscriber = new ModelSubscriber<Response<SimpleResponseMessageModel>>() {
            @Override
            public void onNext(Response<SimpleResponseMessageModel> simpleResponseMessageModelResponse) {
                onResponse(simpleResponseMessageModelResponse);
            }

            @Override
            public void onCompleted() {

            }

            private void onResponse(Response<SimpleResponseMessageModel> simpleResponseMessageModelResponse) {
                int code = simpleResponseMessageModelResponse.code();
                System.out.println("check status:" + code);
                releaseOnce();
                Log.e("test", "close order:" + code);
            }
        };
        patientApi.getTeamConsultChats(null, userInfoHolder.getBean().getHuid(), teamHuid).b(i.h.a_2.c()).a(i.h.a_2.c()).d(response -> closeChatOrder(response)).a(i.a.b.a_2.a()).b(subscriber);
    }

    private e_2<? extends Response<SimpleResponseMessageModel>> closeChatOrder(Response<List<PatientsConsultChatModel>> response) {
        return response.isSuccessful() && !response.body().isEmpty() ? patientApi.updateTeamChatStatus(response.body().get(0).getHuid(), "close") : e_2.a(new ApiError("error", true));
    }

    private void initEventInfo() {
        Intent intent = new Intent();
        intent.setClass(activity, TeamAskActivity.class);
        intent.putExtra("huid", teamHuid);
        intent.putExtra("type", 1);
        intent.putExtra("team", team);
        startActivity(intent);
        EventBus.getDefault().c(new ChatParams(false));
        finish();
    }

}
