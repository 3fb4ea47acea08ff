/*
 * Pays for an ECG consultation with a doctor. start picks the dialog or full-screen class from the
 * coupon, and refresh reads the EcgPayInfo extra back. The pay model carries the doctor id and,
 * when info is present, the ECG id, and is sent through createEcgChat. Status and cancellation
 * both look up the patient's ECG chats with the doctor and use the first; cancelling closes it
 * with "close". On success it opens EcgAskActivity with the ECG details and finishes, or it shows
 * a missing-data message when no info was supplied.
 */
package com.prilerix.patient.section.pay_override;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.pay.PayResultModel;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.doctor.ResponseOKModel;
import com.prilerix.framework_common.exception.ApiException;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.enity.PostPayModel;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.core.support.CouponWrapper;
import com.prilerix.patient.section.doctor.EcgAskActivity;
import com.prilerix.patient.section.pay.info.EcgPayInfo;
import com.prilerix.patient.ToggleState;

import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PayEcgChatActivity extends AbsPayActivity {

    /**
     * Read from the "info" extra in refresh; null when the screen was started without one.
     */
    private EcgPayInfo payInfo;

    /**
     * Passes no coupon, so the full-screen PayEcgChatActivity is always chosen.
     */
    public static void startPay(Activity activity, ReportType orderType, EcgPayInfo payInfo) {
        start(activity, orderType, null, payInfo);
    }

    /**
     * Extras use the keys "order_type", "coupon" and "info". dialogMode is static and is set
     * before launch, so the most recent start call decides its value. For example, a coupon whose
     * bean is a times coupon opens PayEcgChatDialogActivity with dialogMode true, while a null
     * coupon opens PayEcgChatActivity with dialogMode false.
     */
    public static void start(Activity activity, ReportType orderType, CouponWrapper bean, EcgPayInfo payInfo) {
        Intent intent = new Intent();
        intent.putExtra("order_type", orderType);

        if (bean != null && bean.bean != null && bean.bean.isTimesCoupon()) {
            dialogMode = true;
            intent.setClass(activity, PayEcgChatDialogActivity.class);
        } else {
            dialogMode = false;
            intent.setClass(activity, PayEcgChatActivity.class);
        }

        if (bean != null) {
            intent.putExtra("coupon", bean);
        }

        if (payInfo != null) {
            intent.putExtra("info", payInfo);
        }

        activity.startActivity(intent);
    }

    @Override
    protected void refresh() {
        super.refresh();

        // payInfo is read after the inherited refresh has run.
        payInfo = (EcgPayInfo) getIntent().getSerializableExtra("info");
    }

    @Override
    protected void fillPayModel(PostPayModel p) {
        p.doctor_huid = chatHuid;
        // Without info, ecg_huid is left unset and only the doctor id is sent.
        if (payInfo != null) {
            p.ecg_huid = payInfo.getEcgHuid();
        }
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
                PayEcgChatActivity.this.showLoading();
            }

            @Override
            public void onModelReceived(PostOkModel postOkModel) {
                PayEcgChatActivity.this.hideLoading();
                // Nothing is shown for a null message or for "stop", "close" or "retry". Unlike
                // the chat flow, only null is skipped, not an empty string, so "" reaches
                // showMessage.
                if (postOkModel.getMessage() == null
                        || TextUtils.equals("stop", postOkModel.getMessage())
                        || TextUtils.equals("close", postOkModel.getMessage())
                        || TextUtils.equals("retry", postOkModel.getMessage())) {

                } else {
                    PayEcgChatActivity.this.showMessage(postOkModel.getMessage());
                }
                // Runs for every received model, whether or not a message was shown.
                PayEcgChatActivity.this.releaseOnce();
                try {
                    if (!TextUtils.equals(postOkModel.getMessage(), "stop")) {
                        PayEcgChatActivity.this.hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The request runs on an io thread, and handlePayResponse turns the raw response into the
        // stream the subscriber consumes. Callbacks run on an io thread, and doOnError passes each
        // error to handleError first.
        patientApi.createEcgChat(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(this::handlePayResponse)
                .observeOn(rx.schedulers.Schedulers.io())
                .doOnError((Action1<Throwable>) this::handleError)
                .subscribe(subscriber);
    }

    @Override
    protected void finishAllActivities() {
        runOnUiThread(this::refreshCoupons);
    }

    @Override
    protected Observable<OrderBean> createStatusObservable() {
        // The same first-chat rule as the chat flow, applied to ECG chats: an unsuccessful
        // response or an empty list becomes ApiException instead of an order.
        return patientApi.getEcgChatsByPatient(user.getBean().getHuid(), chatHuid, null)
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
                // The lock is released for any close response; its HTTP code is only printed and
                // logged.
                PayEcgChatActivity.this.releaseOnce();
                Log.e("test", "close order:" + status);
            }
        };

        patientApi.getEcgChatsByPatient(user.getBean().getHuid(), chatHuid, null)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(r -> closeEcgChatOrder(r))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(orderStatusSubscriber);
    }

    /**
     * Closes the first ECG chat with "close" when the lookup succeeded and returned at least one
     * chat. Otherwise the stream errors, and releaseOnce is not reached from this subscriber.
     */
    private Observable<? extends Response<ResponseOKModel>> closeEcgChatOrder(Response<List<PatientsConsultChatModel>> r) {
        if(r.isSuccessful() && !r.body().isEmpty()) {
            return patientApi.performEcgChatAction(r.body().get(0).getHuid(), "close");
        } else {
            return Observable.error(new ApiException("error", true));
        }
    }

    /**
     * Each EcgPayInfo field goes out under its own extra key. When the name is non-empty, age, sex
     * and name are all sent; with an empty name, for example "", only age is sent. With no info, a
     * missing-data message is shown and the screen stays open.
     */
    private void refreshCoupons() {
        if (payInfo != null) {
            Intent intent = new Intent(activity, EcgAskActivity.class);
            intent.putExtra("huid", payInfo.getHuid());
            intent.putExtra("ecg_huid", payInfo.getEcgHuid());
            intent.putExtra("result", payInfo.getResult());
            intent.putExtra("measure_time", payInfo.getMeasureTime());
            intent.putExtra("note", payInfo.getNote());
            intent.putExtra("ecg_path", payInfo.getEcgPath());
            if (!TextUtils.isEmpty(payInfo.getName())) {
                intent.putExtra("age", payInfo.getAge());
                intent.putExtra("sex", payInfo.getSex());
                intent.putExtra("name", payInfo.getName());
            } else {
                intent.putExtra("age", payInfo.getAge());
            }
            startActivity(intent);
            finish();
        } else {
            showMessage("数据缺失");
        }
    }

}
