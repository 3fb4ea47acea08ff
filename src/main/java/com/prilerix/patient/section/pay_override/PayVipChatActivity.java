/*
 * Runs the paid-chat form of AbsPayActivity, keyed by chatHuid and the signed-in user's huid.
 * createStatusObservable and dismissPayUi both fetch the patient's consult chats and act on the
 * first one: the first emits the order of its last flow, the second sends that chat a "close"
 * action. sendPayRequest posts the payment body to createVideoChat and passes the reply through
 * the base class's handlePayResponse and handleError. Its subscriber drives the loading indicator
 * and posts a ToggleState event. finishAllActivities hands off to refreshCoupons on the UI thread.
 */
package com.prilerix.patient.section.pay_override;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.doctor.ResponseOKModel;
import com.prilerix.framework_common.exception.ApiError;
import com.prilerix.framework_model.common.chat.ChatParams;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.enity.PostPayModel;
import com.prilerix.pay.PayResultModel;
import com.prilerix.patient.ToggleState;
import com.prilerix.patient.section.doctor.VipAskActivity;

import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PayVipChatActivity extends AbsPayActivity {
    /**
     * Emits the order of the first consult chat's last flow. An unsuccessful response or an empty
     * chat list becomes an ApiError, so subscribers get an error rather than a missing order.
     * Subscribing and observing both stay on the io scheduler, so a consumer must switch threads
     * before touching views.
     */
    @Override
    protected Observable<OrderBean> createStatusObservable() {
        return patientApi.getConsultChatsByPatient(user.getBean().getHuid(), chatHuid,null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(response -> {
                    List<PatientsConsultChatModel> body = response.body();
                    return response.isSuccessful() && !body.isEmpty() ? Observable.just(body.get(0).getLast_flow().getOrder()) :
                            Observable.error(new ApiError("error", true));
                });
    }

    @Override
    protected void fillPayModel(PostPayModel model) {
        // The chat huid is sent as doctor_huid in the payment request.
        model.doctor_huid = chatHuid;
    }
    @Override
    protected void sendPayRequest(RequestBody body) {
        // Every callback except onStart arrives on the io scheduler set by the last observeOn in
        // the chain below, not on the main thread.
        ModelSubscriber subscriber = new ModelSubscriber(activity, false, false) {

            @Override
            public void onModelReceived(PostOkModel model) {

                PayVipChatActivity.this.hideLoading();
                // A non-null message is shown unless it is stop, close or retry. For example, the
                // message "close" is not shown but still reaches releaseOnce.
                if (model.getMessage() != null && !TextUtils.equals("stop", model.getMessage()) && !TextUtils.equals("close", model.getMessage()) && !TextUtils.equals("retry", model.getMessage())) {
                    PayVipChatActivity.this.showMessage(model.getMessage());
                }
                PayVipChatActivity.this.releaseOnce();
                try {
                    if (!TextUtils.equals(model
                            .getMessage(), "stop")) {
                        PayVipChatActivity.this.hideLoading();
                    }
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }

            // onStart runs on the thread that calls subscribe, before any scheduler switch, so the
            // loading indicator is shown on the caller's thread.
            @Override
            public void onStart() {
                super.onStart();
                PayVipChatActivity.this.showLoading();
            }

            // Each emitted value is cast to PayResultModel, so the stream after handlePayResponse
            // must emit only that type. The value itself is not read; only a ToggleState with
            // enabled set is posted on the default EventBus.
            @Override
            public void onNext(Object o) {
                notifyPaid((PayResultModel) o);
            }
            public void notifyPaid(PayResultModel o){
                ToggleState toggleState = new ToggleState();
                toggleState.enabled = true;
                EventBus.getDefault().post(toggleState);
            }

            @Override
            public void onCompleted() {

            }
        };
        // Here this is the activity, not the subscriber, so handlePayResponse and handleError are
        // the activity's methods. doOnError only runs handleError as a side effect, and the error
        // still reaches the subscriber.
        patientApi.createVideoChat(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(this::handlePayResponse)
                .observeOn(rx.schedulers.Schedulers.io())
                .doOnError((Action1<Throwable>) this::handleError)
                .subscribe(subscriber);
    }

    /**
     * refreshCoupons goes through runOnUiThread, whatever thread calls this hook.
     */
    @Override
    protected void finishAllActivities() {
        runOnUiThread(()-> refreshCoupons());
    }

    /**
     * Looks up the patient's consult chats for chatHuid, then closes the first one through
     * closeOrderObservable. The close response is delivered on the main thread, where its status
     * code is logged and releaseOnce is called.
     */
    @Override
    protected void dismissPayUi() {
        ModelSubscriber subscriber = new ModelSubscriber() {
            @Override
            public void onNext(Object o) {
                handleCloseResponse((Response<ResponseOKModel>) o);
            }

            @Override
            public void onCompleted() {

            }
            public void handleCloseResponse(Response<ResponseOKModel> response) {
                int code = response.code();
                System.out.println("check status:" + code);
                PayVipChatActivity.this.releaseOnce();
                Log.e("test", "close order:" + code);
            }
        };
        patientApi.getConsultChatsByPatient(user.getBean().getHuid(), chatHuid, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap((Response<List<PatientsConsultChatModel>> response) -> closeOrderObservable(response))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * A failed lookup or an empty list yields an ApiError and sends no close request; otherwise
     * the first chat's huid receives the "close" action.
     */
    private Observable<? extends Response<ResponseOKModel>> closeOrderObservable(Response<List<PatientsConsultChatModel>> response) {
        return response.isSuccessful() && !response.body().isEmpty() ?
                patientApi.performVideoChatAction(response.body().get(0).getHuid(), "close") :
                Observable.error(new ApiError("error", true));
    }

    /**
     * Reopens VipAskActivity with the chat huid and type 2, hands ChatParams(false) to EventBus.getDefault().c,
     * then finishes this screen.
     */
    private void refreshCoupons(){
        Intent intent = new Intent();
        intent.setClass(this, VipAskActivity.class);
        intent.putExtra("huid",chatHuid);
        intent.putExtra("type",2);
        startActivity(intent);
        ChatParams params = new ChatParams(false);
        EventBus.getDefault().post(params);
        finish();
    }
}
