/*
 * Pays for a visit identified by chatHuid through payVisit and adds nothing to the pay model.
 * Order status is the order carried by the visit returned from getVisit. Cancelling calls
 * closeVisitPayment and releases the lock on any response. On completion it shows a success
 * message, posts OnPayFinishEvent and finishes.
 */
package com.prilerix.patient.section.pay_override;

import android.text.TextUtils;

import com.prilerix.pay.PayResultModel;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.OnPayFinishEvent;
import com.prilerix.framework_model.patient.bean.OrderRespModel;
import com.prilerix.framework_model.patient.bean.enity.PostPayModel;
import com.prilerix.patient.ToggleState;

import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.Observable;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PayGreenActivity extends AbsPayActivity {
    /**
     * Left empty, so the pay model is sent with no visit-specific fields.
     */
    @Override
    protected void fillPayModel(PostPayModel p) {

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

            public void onPayResult(PayResultModel payResultModel) {
                ToggleState state = new ToggleState();
                state.enabled = true;
                EventBus.getDefault().post(state);
            }

            @Override
            public void onStart() {
                super.onStart();
                PayGreenActivity.this.showLoading();
            }

            @Override
            public void onModelReceived(PostOkModel postOkModel) {
                PayGreenActivity.this.hideLoading();
                // The lock is released before the message check; only an empty message or "stop"
                // is suppressed.
                PayGreenActivity.this.releaseOnce();
                if (!TextUtils.equals(postOkModel.getMessage(), "stop") && !TextUtils.isEmpty(postOkModel.getMessage())) {
                    PayGreenActivity.this.showMessage(postOkModel.getMessage());
                }
            }
        };

        // observeOn(io) comes before flatMap here, so handlePayResponse and the subscriber both
        // run on an io thread.
        patientApi.payVisit(chatHuid, body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(this::handlePayResponse)
                .doOnError((Action1<Throwable>) this::handleError)
                .subscribe(subscriber);
    }

    @Override
    protected void finishAllActivities() {
        // Shows a message and finishes the activity, so it runs on the UI thread.
        runOnUiThread(() -> {
            showMessage("支付成功");
            EventBus.getDefault().post(new OnPayFinishEvent());
            finish();
        });
    }

    @Override
    protected Observable<OrderBean> createStatusObservable() {
        // The order is taken from the body of the visit response.
        return patientApi.getVisit(chatHuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(r -> r.body().getOrder());
    }

    @Override
    protected void dismissPayUi() {
        ModelSubscriber<Response<OrderRespModel>> closeSubscriber = new ModelSubscriber<Response<OrderRespModel>>() {
            @Override
            public void onNext(Response<OrderRespModel> response) {
                handleResponse(response);
            }

            @Override
            public void onCompleted() {
                // Do nothing
            }

            // Releases the lock on any close response; the HTTP code is only printed.
            public void handleResponse(Response<OrderRespModel> r) {
                System.out.println("close status:" + r.code());
                PayGreenActivity.this.releaseOnce();
            }
        };

        patientApi.closeVisitPayment(chatHuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(closeSubscriber);
    }
}
