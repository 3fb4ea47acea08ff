/*
 * Pays for an emergency service and then registers it. The body goes through createIce; on
 * completion, initEventInfo takes the first entry from getIces and registers it. A successful
 * registration checks for fine location permission and, when that check passes, opens MapActivity,
 * posts OnPayIceFinishEvent, saves the current time under "time" and finishes. A failed
 * registration shows an activation-failure message, finishes and stops the service. Status and
 * cancellation also use the first entry of getIces.
 */
package com.prilerix.patient.section.pay_override;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.pay.PayResultModel;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.patient.ice.CloseIceRespModel;
import com.prilerix.framework_common.util.PermissionUtils;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.IceRegRespModel;
import com.prilerix.framework_model.patient.bean.OnPayIceFinishEvent;
import com.prilerix.framework_model.patient.bean.enity.PostPayModel;
import com.prilerix.patient.core.util.PrefsUtils;
import com.prilerix.patient.section.enmergency.MapActivity;
import com.prilerix.patient.ToggleState;

import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PayIceActivity extends AbsPayActivity {

    /**
     * Left empty, so the pay model is sent with no fields specific to this service.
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
                PayIceActivity.this.showLoading();
            }

            @Override
            public void onModelReceived(PostOkModel postOkModel) {
                PayIceActivity.this.hideLoading();
                PayIceActivity.this.releaseOnce();
                // For "stop", nothing further runs, including the inherited handling. For any
                // other message, the text is shown when it is non-empty and the inherited
                // onModelReceived then runs.
                if(!TextUtils.equals(postOkModel.getMessage(), "stop")) {
                    if (!TextUtils.isEmpty(postOkModel.getMessage())) {
                        PayIceActivity.this.showMessage(postOkModel.getMessage());
                    }
                    super.onModelReceived(postOkModel);
                }
            }
        };

        // observeOn(io) comes before flatMap, so handlePayResponse and the subscriber callbacks
        // run on an io thread.
        patientApi.createIce(body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(this::handlePayResponse)
                .doOnError((Action1<Throwable>) this::handleError)
                .subscribe(subscriber);

        // This activity is attached as the loading view only after subscribe has been called.
        subscriber.setLoadingView(this);
    }

    @Override
    protected void finishAllActivities() {
        // Completion leads to registration first, not straight to finishing.
        initEventInfo();
    }

    @Override
    protected Observable<OrderBean> createStatusObservable() {
        // The first entry returned by getIces supplies the order whose status is checked.
        return patientApi.getIces()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(r -> r.body().get(0).getOrder());
    }

    @Override
    protected void dismissPayUi() {
        ModelSubscriber<Response<CloseIceRespModel>> orderStatusSubscriber = new ModelSubscriber<Response<CloseIceRespModel>>() {
            @Override
            public void onCompleted() {
                // Do nothing
            }

            @Override
            public void onNext(Response<CloseIceRespModel> response) {
                handleResponse(response);
            }

            public void handleResponse(Response<CloseIceRespModel> r) {
                System.out.println("close:  " + r.code());
                PayIceActivity.this.releaseOnce();
            }
        };

        // Fetches the entries and then closes the first one. The result is delivered on the main
        // thread, where the lock is released regardless of the response code.
        patientApi.getIces()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(r -> patientApi.closeIce(r.body().get(0).getHuid()))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(orderStatusSubscriber);
    }

    /**
     * Fetches the entries, registers the first one, and treats an unsuccessful registration
     * response as an Exception, so that response never reaches handleResponse.
     */
    private void initEventInfo() {
        ModelSubscriber<Response<IceRegRespModel>> subscriber = new ModelSubscriber<Response<IceRegRespModel>>() {
            @Override
            public void onCompleted() {
                // Do nothing
            }

            @Override
            public void onNext(Response<IceRegRespModel> response) {
                handleResponse(response);
            }

            public void handleResponse(Response<IceRegRespModel> r) {
                PayIceActivity.this.hideLoading();
                // Requests fine location with request code 100. The completion steps in
                // refreshCoupons run only when the check returns true.
                if(PermissionUtils.checkAndRequestPermissions(PayIceActivity.this.activity, 100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                    PayIceActivity.this.refreshCoupons();
                }
            }

            @Override
            public void onModelReceived(PostOkModel postOkModel) {
                // Failure feedback and finishing are posted to the UI thread. bindListeners is
                // called right after the post, without waiting for that block to run.
                PayIceActivity.this.runOnUiThread(() -> {
                    PayIceActivity.this.showMessage("急救服务激活失败");
                    PayIceActivity.this.hideLoading();
                    PayIceActivity.this.finish();
                });

                PayIceActivity.this.bindListeners();
            }

            @Override
            public void onStart() {
                super.onStart();
                PayIceActivity.this.showLoading();
            }
        };

        patientApi.getIces()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(r -> patientApi.registerIce(r.body().get(0).getHuid()))
                .flatMap(r -> {
                    if(!r.isSuccessful()) {
                        // An unsuccessful registration is turned into an error carrying the
                        // activation-failure text, instead of a value.
                        return Observable.error(new Exception("急救服务激活失败"));
                    } else {
                        return Observable.just(r);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);

        subscriber.setLoadingView(this);
    }

    /**
     * Opens MapActivity, posts OnPayIceFinishEvent, stores System.currentTimeMillis() as a string
     * under "time", then finishes.
     */
    private void refreshCoupons() {
        Intent intent = new Intent(this, MapActivity.class);
        startActivity(intent);
        OnPayIceFinishEvent event = new OnPayIceFinishEvent();
        EventBus.getDefault().post(event);
        PrefsUtils.saveString(this, "time", System.currentTimeMillis() + "");
        finish();
    }

    /**
     * Stops the first entry from getIces on an io thread; a successful response is only logged.
     */
    private void bindListeners() {
        patientApi.getIces()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .flatMap(r -> patientApi.stopIce(r.body().get(0).getHuid()))
                .subscribe(new ModelSubscriber<Response<CloseIceRespModel>>() {
                    @Override
                    public void onCompleted() {
                        // Do nothing
                    }

                    @Override
                    public void onNext(Response<CloseIceRespModel> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(Response<CloseIceRespModel> r) {
                        Log.e("test", "stop succ");
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        // Forwards the permission result to PermissionUtils. Neither the grant callback nor the
        // denial callback takes any action here.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, new com.yanzhenjie.permission.PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantedPermissions) {

            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {

                }
            }
        });
    }
}
