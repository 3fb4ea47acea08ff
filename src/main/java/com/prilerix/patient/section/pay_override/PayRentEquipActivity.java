/*
 * Supplies the equipment-rental hooks that AbsPayActivity declares. Payment creates a hardware
 * lease through the same handlePayResponse and handleError chain as the other flows, and status is
 * read from getOrder for orderHuid. Both completion and cancellation ask RentService for the
 * current user's rent status. On completion the user's huid and the lease order's huid are turned
 * into a QR string passed to EquipPaySuccessActivity; on cancellation an existing lease is closed
 * with the "close" action before releaseOnce.
 */
package com.prilerix.patient.section.pay_override;

import android.text.TextUtils;
import android.util.Log;

import com.prilerix.pay.PayResultModel;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.common.RentStatusBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.zxing.QrCodeUtil;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.enity.PostPayModel;
import com.prilerix.patient.ToggleState;
import com.prilerix.patient.section.equipment.activity.EquipPaySuccessActivity;
import com.prilerix.patient.section.equipment.mvp.RentService;

import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.Observable;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PayRentEquipActivity extends AbsPayActivity {

    @Override
    protected void fillPayModel(PostPayModel payModel) {
        // hw_type is set to an empty string, and no other pay model field is filled here.
        payModel.hw_type = "";
    }

    @Override
    protected void sendPayRequest(RequestBody requestBody) {
        // Created on io, checked by handlePayResponse, observed on io, with errors going to
        // handleError before the subscriber.
        patientApi.createHardwareLease(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).flatMap(this::handlePayResponse).observeOn(rx.schedulers.Schedulers.io()).doOnError((Action1<Throwable>) this::handleError).subscribe(new ModelSubscriber<PayResultModel>(activity, true, false) {
            @Override
            public void onNext(PayResultModel payResultModel) {
                onPayResult(payResultModel);
            }

            private void onPayResult(PayResultModel payResultModel) {
                ToggleState toggleState = new ToggleState();
                toggleState.enabled = true;
                EventBus.getDefault().post(toggleState);
            }

            @Override
            public void onModelReceived(PostOkModel postOkModel) {
                super.onModelReceived(postOkModel);
                // releaseOnce runs for every server model, before deciding whether to show its
                // message.
                releaseOnce();
                // Null or empty messages and "stop" are not shown; any other text is.
                if (!TextUtils.equals(postOkModel.getMessage(), "stop") && !TextUtils.isEmpty(postOkModel.getMessage())) {
                    showMessage(postOkModel.getMessage());
                }
            }
        });
    }

    @Override
    protected void finishAllActivities() {
        // Only the message is posted to the UI thread; the rent status request starts from the
        // calling thread.
        runOnUiThread(() -> showMessage(""));
        RentService service = new RentService(activity);
        service.fetchRentStatus(user.getBean().getHuid(), new EmptyCallback<RentStatusBean>() {
            @Override
            public void onSuccess(RentStatusBean bean) {
                // If the user, the lease or the lease's order is missing, a message replaces the
                // QR screen; finish runs in both branches.
                if (bean.getUser() == null || bean.getHardware_lease() == null || bean.getHardware_lease().getOrder() == null) {
                    showMessage("");
                } else {
                    // The QR string is built from the user's huid and the lease order's huid.
                    String base64Qr = QrCodeUtil.createQrCode("", bean.getUser().getHuid(), bean.getHardware_lease().getOrder().getHuid());
                    EquipPaySuccessActivity.start(PayRentEquipActivity.this.activity, base64Qr);
                }
                finish();
            }
        });
    }

    @Override
    protected Observable<OrderBean> createStatusObservable() {
        return patientApi.getOrder(orderHuid).subscribeOn(rx.schedulers.Schedulers.io()).flatMap(response -> Observable.just(response.body()));
    }

    @Override
    protected void dismissPayUi() {
        RentService service = new RentService(activity);
        service.fetchRentStatus(user.getBean().getHuid(), new EmptyCallback<RentStatusBean>() {
            @Override
            public void onSuccess(RentStatusBean bean) {
                // When there is no lease or its huid is empty, nothing is closed and releaseOnce
                // is not called.
                if (bean.getHardware_lease() != null && !TextUtils.isEmpty(bean.getHardware_lease().getHuid())) {
                    // Closes by the lease's own huid rather than orderHuid; the answer is handled
                    // on the main thread.
                    patientApi.closeRentStatus(bean.getHardware_lease().getHuid(), "close").subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber<Response<PostOkModel>>(PayRentEquipActivity.this.activity, false, false) {
                        @Override
                        public void onNext(Response<PostOkModel> postOkModelResponse) {
                            onResponse(postOkModelResponse);
                        }

                        private void onResponse(Response<PostOkModel> postOkModelResponse) {
                            Log.e("test", "close ecg succ");
                            releaseOnce();
                        }
                    });
                }
            }
        });
    }

}
