/*
 * Team version of the first-consultation screen: the team comes from the team intent extra and its
 * huid is kept in description, which every order lookup here uses. Submitting lists the patient's
 * team orders, sets the chat sender's user info, sends the first message to the gid of the first
 * order's last flow, lists the orders again and opens TeamChattingActivity with the first of them.
 * Cancelling lists the same orders and cancels the first one. Unlike the single-doctor and VIP
 * screens, no doctor is loaded, since finishAllActivities does nothing.
 */
package com.prilerix.patient.section.doctor;

import android.content.Intent;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.TeamBean;
import com.prilerix.framework_common.bean.patient.chat.FirstAskModel;
import com.prilerix.framework_common.exception.ApiError;
import com.prilerix.framework_model.common.chat.ChatMessageSender;
import com.prilerix.framework_model.common.chat.ChatParams;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.SimpleResponseMessageModel;
import com.prilerix.patient.core.event.IntHolder;
import com.prilerix.patient.section.chat.ChatHelper;
import com.prilerix.patient.section.chat.ConsultMessageSender;
import com.prilerix.patient.section.chat.activity.TeamChattingActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class TeamAskActivity extends FirstAskActivity {

    @Override
    protected void releaseOnce() {
        // chatType 2 is passed to ConsultMessageSender when the first message is sent.
        chatType = 2;  //团队
        team = (TeamBean) getIntent().getSerializableExtra("team");
        // Without a team extra, description keeps its previous value, and the lookups below use
        // that value.
        if (team != null) {
            description = team.getHuid();
        }

    }

    @Override
    public void finishAllActivities() {

    }

    @Override
    protected void doSubmit(FirstAskModel model) {
        ChatHelper.ensureEmLogin();
        createConsultAndChat(model);
    }

    /**
     * 取出最新团队订单，发送首次问诊信息后重新获取订单并进入聊天
     */
    protected void createConsultAndChat(final FirstAskModel model) {
        // The first argument is null in both lookups and in the cancel lookup; the patient huid
        // and the team huid in description select the orders.
        patientApi.getTeamChatsByOrder(null, user.getBean().getHuid(), description)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(listResponse -> {
                    // The first order is taken as the current one, so the list must be non-empty.
                    PatientsConsultChatModel chatModel = listResponse.body().get(0);
                    // User info is set on ChatMessageSender before the send, with the patient huid
                    // in the first two positions, the team huid third and the patient name last.
                    ChatMessageSender.setUserInfo(user.getBean().getHuid(), user.getBean().getHuid(), description, user.getBean().getName());
                    // The first message is addressed to the gid of the order's last flow rather
                    // than to a doctor huid.
                    return ConsultMessageSender.sendFirstAskWithProfile(chatModel, chatModel.getLast_flow().getGid(), model, chatType, activity);
                })
                .observeOn(Schedulers.io())
                .flatMap(consultOrder -> patientApi.getTeamChatsByOrder(null, user.getBean().getHuid(), description))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<List<PatientsConsultChatModel>>>(activity, true, true) {
                    // This subscriber gets two extra true flags and overrides neither onStart nor
                    // onCompleted, so this screen calls neither showLoading nor hideLoading during
                    // submission.
                    @Override
                    public void onNext(Response<List<PatientsConsultChatModel>> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(Response<List<PatientsConsultChatModel>> response) {
                        // IntHolder(1) is posted on the default EventBus before navigating.
                        EventBus.getDefault().post(new IntHolder(1));
                        final PatientsConsultChatModel m = response.body().get(0);
                        final ArrayList<String> allEcgItemBean = onAddSuccess();
                        Intent intent = new Intent();
                        intent.setClass(activity, TeamChattingActivity.class);
                        // The first order of the refreshed list travels as trans, with the base
                        // screen's image and photo lists.
                        intent.putExtra("trans", m);
                        intent.putExtra("imageFileList", savedImageFiles);
                        intent.putExtra("photoFileList", tempFiles);
                        intent.putExtra("allEcgItemBean",allEcgItemBean);
                        startActivity(intent);
                        TeamAskActivity.this.finish();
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
        ModelSubscriber<Response<SimpleResponseMessageModel>> subscriber = new ModelSubscriber<Response<SimpleResponseMessageModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Response<SimpleResponseMessageModel> okModelResponse) {
                handleResponse(okModelResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                TeamAskActivity.this.showLoading();
            }

            public void handleResponse(Response<SimpleResponseMessageModel> okModelResponse) {
                // An unsuccessful cancel response is routed to onError with an ApiError.
                if (!okModelResponse.isSuccessful()) {
                    onError(new ApiError("error", true));
                    return;
                }
                // ChatParams(false) goes out on the default EventBus, then the refund message is
                // shown and the screen finishes.
                EventBus.getDefault().post(new ChatParams(false));
                TeamAskActivity.this.showMessage("取消订单成功,将为您退款");
                finish();
            }
        };

        patientApi.getTeamChatsByOrder(null, user.getBean().getHuid(), description)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                            // An unsuccessful lookup becomes an error, so performTeamChatAction is
                            // skipped; otherwise the first order's huid is cancelled.
                            if (!response.isSuccessful()) {
                                return Observable.error(new ApiError("error", true));
                            }
                            return patientApi.performTeamChatAction(response.body().get(0).getHuid(), "cancel");
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        subscriber.setLoadingView(this);

    }

}
