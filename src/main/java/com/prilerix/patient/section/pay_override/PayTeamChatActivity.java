/*
 * Supplies the team-chat hooks that AbsPayActivity declares. The pay model carries teamHuid,
 * payment creates a team chat, and both the status check and cancellation list the team chats for
 * the current user and team and use the first one. Status takes the order from that chat's last
 * flow; cancellation sends it the "close" action and then calls releaseOnce. After payment the
 * screen opens TeamAskActivity for the team and posts ChatParams(false) before finishing.
 */
package com.prilerix.patient.section.pay_override;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.pay.PayResultModel;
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

import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PayTeamChatActivity extends AbsPayActivity {

    @Override
    protected void fillPayModel(PostPayModel payModel) {
        payModel.team_huid = teamHuid;
    }

    @Override
    protected void sendPayRequest(RequestBody requestBody) {
        // Built with both flags false; it shows its own loading indicator in onStart and hides it
        // when a server model arrives.
        ModelSubscriber<PayResultModel> subscriber = new ModelSubscriber<PayResultModel>(activity, false, false) {
            @Override
            public void onNext(PayResultModel payResultModel) {
                onPayResult(payResultModel);
            }

            // Left empty so that completion adds nothing to what onNext and onModelReceived did.
            @Override
            public void onCompleted() {

            }

            private void onPayResult(PayResultModel payResultModel) {
                ToggleState toggleState = new ToggleState();
                Log.e("TAG", "支付执行到这里了！");
                toggleState.enabled = true;
                EventBus.getDefault().post(toggleState);
            }

            @Override
            public void onModelReceived(PostOkModel postOkModel) {
                hideLoading();
                // Null messages and the control words "stop", "close" and "retry" are not shown;
                // any other text is.
                if (postOkModel.getMessage() != null && !TextUtils.equals("stop", postOkModel.getMessage()) && !TextUtils.equals("close", postOkModel.getMessage()) && !TextUtils.equals("retry", postOkModel.getMessage())) {
                    showMessage(postOkModel.getMessage());
                }
                releaseOnce();
                try {
                    // Loading is hidden again unless the message is "stop"; any exception from
                    // this is only printed.
                    if (!TextUtils.equals(postOkModel.getMessage(), "stop")) {
                        hideLoading();
                    }
                } catch (Exception ex) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }
        };
        // Created on io, checked by handlePayResponse, observed on io, with errors passed to
        // handleError before the subscriber.
        patientApi.createTeamChat(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).flatMap(this::handlePayResponse).observeOn(rx.schedulers.Schedulers.io()).doOnError((Action1<Throwable>) this::handleError).subscribe(subscriber);
    }

    @Override
    protected void finishAllActivities() {
        // Goes straight to the team screen, with no chat lookup between payment and navigation.
        initEventInfo();
    }

    @Override
    protected Observable<OrderBean> createStatusObservable() {
        // The first filter is null, then the user's huid and teamHuid; an unsuccessful response or
        // an empty list becomes an ApiError.
        return patientApi.getTeamChatsByOrder(null, user.getBean().getHuid(), teamHuid).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io()).flatMap(response -> {
            List<PatientsConsultChatModel> chatModels = response.body();
            if (response.isSuccessful() && !chatModels.isEmpty()) {
                return Observable.just(chatModels.get(0).getLast_flow().getOrder());
            } else {
                return Observable.error(new ApiError("error", true));
            }
        });
    }

    @Override
    protected void dismissPayUi() {
        // Uses the no-argument ModelSubscriber; releaseOnce runs whatever HTTP code the close
        // returns, and the code is only logged.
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
        // Lists the team chats again and closes the first; the answer is delivered on the main
        // thread.
        patientApi.getTeamChatsByOrder(null, user.getBean().getHuid(), teamHuid).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io()).flatMap(response -> closeChatOrder(response)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private Observable<? extends Response<SimpleResponseMessageModel>> closeChatOrder(Response<List<PatientsConsultChatModel>> response) {
        // Sends "close" for the first chat's huid, or fails with ApiError when the response was
        // unsuccessful or the list is empty.
        return response.isSuccessful() && !response.body().isEmpty() ? patientApi.performTeamChatAction(response.body().get(0).getHuid(), "close") : Observable.error(new ApiError("error", true));
    }

    private void initEventInfo() {
        Intent intent = new Intent();
        intent.setClass(activity, TeamAskActivity.class);
        // The team huid goes under "huid", type 1 and the team object under "team";
        // ChatParams(false) is posted after the start and before finish.
        intent.putExtra("huid", teamHuid);
        intent.putExtra("type", 1);
        intent.putExtra("team", team);
        startActivity(intent);
        EventBus.getDefault().post(new ChatParams(false));
        finish();
    }

}
