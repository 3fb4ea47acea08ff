/*
 * Pays for a consultation chat with the doctor identified by chatHuid. The pay model gets that id,
 * and the body is sent through patientApi.createChat; the response passes through the inherited
 * handlePayResponse and handleError before reaching a subscriber that drives the loading view and
 * posts a ToggleState. Order status comes from the first consult chat the patient has with that
 * doctor, and cancelling looks up that same chat and closes it. On completion it opens
 * PersonAskActivity for the doctor and finishes.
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
import com.prilerix.framework_common.exception.ApiException;
import com.prilerix.framework_model.common.chat.ChatParams;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.enity.PostPayModel;
import com.prilerix.patient.section.doctor.PersonAskActivity;
import com.prilerix.patient.ToggleState;

import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PayChatActivity extends AbsPayActivity {

    @Override
    protected void fillPayModel(PostPayModel p) {
        // The doctor id is the only field this flow sets on the pay model.
        p.doctor_huid = chatHuid;
    }

    @Override
    protected void sendPayRequest(RequestBody body) {
        ModelSubscriber<PayResultModel> subscriber = new ModelSubscriber<PayResultModel>(activity, false, false) {
            @Override
            public void onCompleted() {
                // Do nothing
            }

            @Override
            public void onNext(PayResultModel p) {
                onPayResult(p);
            }

            // The pay result's contents are not read; it only posts a ToggleState with enabled set
            // to true on the default EventBus.
            public void onPayResult(PayResultModel payResultModel) {
                ToggleState state = new ToggleState();
                state.enabled = true;
                EventBus.getDefault().post(state);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Loading starts when the subscription starts and is hidden again in
                // onModelReceived.
                PayChatActivity.this.showLoading();
            }

            @Override
            public void onModelReceived(PostOkModel postOkModel) {
                PayChatActivity.this.hideLoading();
                // A message is shown only when it is non-empty and is not one of the control words
                // "stop", "close" or "retry". For example, "close" is suppressed, while any other
                // text is shown.
                if (!TextUtils.isEmpty(postOkModel.getMessage())
                        && !TextUtils.equals("stop", postOkModel.getMessage())
                        && !TextUtils.equals("close", postOkModel.getMessage())
                        && !TextUtils.equals("retry", postOkModel.getMessage())) {
                    PayChatActivity.this.showMessage(postOkModel.getMessage());
                }
                // Runs for every received model, whether or not a message was shown.
                PayChatActivity.this.releaseOnce();
                try {
                    if (!TextUtils.equals(postOkModel.getMessage(), "stop")) {
                        PayChatActivity.this.hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The request runs on an io thread, and handlePayResponse turns the raw response into the
        // stream the subscriber consumes. Because of observeOn(io), the subscriber's callbacks
        // also run off the main thread. doOnError passes each error to handleError before the
        // subscriber sees it.
        patientApi.createChat(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(this::handlePayResponse)
                .observeOn(rx.schedulers.Schedulers.io())
                .doOnError((Action1<Throwable>) this::handleError)
                .subscribe(subscriber);
    }

    @Override
    protected void finishAllActivities() {
        // refreshCoupons starts an activity and finishes this one, so it is posted to the UI
        // thread.
        runOnUiThread(this::refreshCoupons);
    }

    @Override
    protected Observable<OrderBean> createStatusObservable() {
        // The first chat in the returned list is treated as the current one, and its last flow's
        // order is emitted. An unsuccessful response or an empty list becomes an ApiException, so
        // the status stream errors instead of emitting an order.
        return patientApi.getConsultChatsByPatient(user.getBean().getHuid(), chatHuid, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(r -> {
                    List<PatientsConsultChatModel> cs = r.body();
                    if (r.isSuccessful() && !cs.isEmpty()) {
                        return Observable.just(cs.get(0).getLast_flow().getOrder());
                    } else {
                        return Observable.error(new ApiException("error", true));
                    }
                });
    }

    @Override
    protected void dismissPayUi() {
        ModelSubscriber<Response<ResponseOKModel>> orderStatusSubscriber = new ModelSubscriber<Response<ResponseOKModel>>() {
            @Override
            public void onCompleted() {
                // Do nothing
            }

            @Override
            public void onNext(Response<ResponseOKModel> o) {
                handleResponse(o);
            }

            public void handleResponse(Response<ResponseOKModel> r) {
                int status = r.code();
                System.out
                        .println("check status:" + status);
                // The lock is released for any close response, whatever its HTTP code; the code is
                // only printed and logged.
                PayChatActivity.this.releaseOnce();
                Log.e("test", "close order:" + status);
            }
        };

        // Two chained requests: fetch the patient's chats with this doctor, then close the first
        // one. The result is delivered on the main thread.
        patientApi.getConsultChatsByPatient(user.getBean().getHuid(), chatHuid, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(r -> closeChatOrder(r))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(orderStatusSubscriber);
    }

    /**
     * When the lookup succeeded and returned at least one chat, the first chat is closed with the
     * action "close". Otherwise the stream errors with ApiException, so onNext, and the
     * releaseOnce inside it, never runs for this attempt.
     */
    private Observable<? extends Response<ResponseOKModel>> closeChatOrder(Response<List<PatientsConsultChatModel>> r) {
        if(r.isSuccessful() && !r.body().isEmpty()) {
            return patientApi.performChatAction(r.body().get(0).getHuid(), "close");
        } else {
            return Observable.error(new ApiException("error", true));
        }
    }

    /**
     * Opens PersonAskActivity with "huid" set to chatHuid and "type" set to 0, posts
     * ChatParams(false), then finishes this screen.
     */
    private void refreshCoupons() {
        Intent i = new Intent();
        i.setClass(this, PersonAskActivity.class);
        i.putExtra("huid", chatHuid);
        i.putExtra("type", 0);
        startActivity(i);

        ChatParams params = new ChatParams(false);
        EventBus.getDefault().post(params);
        finish();
    }

}
