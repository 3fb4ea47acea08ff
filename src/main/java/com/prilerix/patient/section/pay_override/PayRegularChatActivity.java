/*
 * Supplies the regular-doctor-chat hooks that AbsPayActivity declares. The pay model carries
 * chatHuid as the doctor, payment creates a remote chat, and both the status check and
 * cancellation list the patient's consult chats and use the first one. After payment,
 * refreshCoupons looks up the latest chat, re-queries chats for the current user and that chat's
 * doctor, and opens RegularChattingActivity with the first result. The chatStarted flag stops the
 * lookup from running again once the chat screen has opened, and is cleared when the lookup
 * answers with a server model instead.
 */
package com.prilerix.patient.section.pay_override;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.pay.PayResultModel;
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

import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PayRegularChatActivity extends AbsPayActivity {

    /**
     * True after RegularChattingActivity has been launched, false when the lookup returns a server
     * model; refreshCoupons skips the lookup while it is true.
     */
    private boolean chatStarted;

    @Override
    protected void fillPayModel(PostPayModel payModel) {
        payModel.doctor_huid = chatHuid;
    }

    @Override
    protected void sendPayRequest(RequestBody requestBody) {
        // Built with both flags false; this subscriber shows its own loading indicator in onStart
        // and hides it when a server model arrives.
        ModelSubscriber<PayResultModel> subscriber = new ModelSubscriber<PayResultModel>(activity, false, false) {
            @Override
            public void onNext(PayResultModel payResultModel) {
                onPayResult(payResultModel);
            }

            // Left empty so that completion adds nothing to what onNext and onModelReceived
            // already did.
            @Override
            public void onCompleted() {

            }

            private void onPayResult(PayResultModel payResultModel) {
                ToggleState toggleState = new ToggleState();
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
        // Same chain as the other pay flows: created on io, checked by handlePayResponse, observed
        // on io, errors passed to handleError first.
        patientApi.createRemoteChat(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).flatMap(this::handlePayResponse).observeOn(rx.schedulers.Schedulers.io()).doOnError((Action1<Throwable>) this::handleError).subscribe(subscriber);
    }

    @Override
    protected void finishAllActivities() {
        // Runs on the UI thread; whether the chat lookup starts depends on chatStarted.
        runOnUiThread(() -> refreshCoupons());
    }

    @Override
    protected Observable<OrderBean> createStatusObservable() {
        // All three filters are null; the order comes from the last flow of the first chat, and an
        // unsuccessful response or an empty list turns into an ApiError.
        return patientApi.getConsultChatsByPatient((String) null, (String) null, (String) null).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io()).flatMap(response -> {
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
        // Lists the chats again and closes the first one; the close answer is delivered on the
        // main thread.
        patientApi.getConsultChatsByPatient((String) null, (String) null, (String) null).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io()).flatMap(response -> closeChatOrder(response)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private Observable<? extends Response<ResponseOKModel>> closeChatOrder(Response<List<PatientsConsultChatModel>> response) {
        // Sends the "close" action for the first chat's huid, or fails with ApiError when the
        // response was unsuccessful or the list is empty.
        return response.isSuccessful() && !response.body().isEmpty() ? patientApi.performRemoteChatAction(response.body().get(0).getHuid(), "close") : Observable.error(new ApiError("error", true));
    }

    private void refreshCoupons() {
        if (!chatStarted) {
            bindListeners();
        }
    }

    private void bindListeners() {
        // The first request takes the first chat with no filters and keeps it only for its doctor;
        // the second request filters by the current user's huid and that doctor's huid.
        patientApi.getConsultChatsByPatient((String) null, (String) null, (String) null).observeOn(rx.schedulers.Schedulers.io()).subscribeOn(rx.schedulers.Schedulers.io()).flatMap(response -> Observable.just(response.body().get(0))).observeOn(rx.schedulers.Schedulers.io()).flatMap(model -> {
            return patientApi.getConsultChatsByPatient(user.getBean().getHuid(), model.getDoctor().getHuid(), (String) null);
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber<Response<List<PatientsConsultChatModel>>>(activity, true, true) {
            @Override
            public void onNext(Response<List<PatientsConsultChatModel>> listResponse) {
                onResponse(listResponse);
            }

            private void onResponse(Response<List<PatientsConsultChatModel>> listResponse) {
                hideLoading();
                // IntHolder(5) is posted on the EventBus before navigating; the first chat of the
                // filtered list travels to RegularChattingActivity under the "trans" extra.
                EventBus.getDefault().post(new IntHolder(5));
                PatientsConsultChatModel beanChat = listResponse.body().get(0);
                Intent intent = new Intent();
                intent.setClass(PayRegularChatActivity.this.activity, RegularChattingActivity.class);
                intent.putExtra("trans", beanChat);
                startActivity(intent);
                finish();
                // Set after finish so that a later refreshCoupons call does not repeat the lookup.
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
