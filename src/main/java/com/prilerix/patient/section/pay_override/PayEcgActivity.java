/*
 * Pays for an ECG reading order in two steps: sendPayRequest first closes any existing ECG order
 * for chatHuid, then payOrder sends the body through createEcgOrder. The pay model carries only
 * the read type, taken from orderType. Order status is fetched by orderHuid through getOrder. On
 * completion, the cached ECG object is marked NORMAL, the record is marked read, a muted MutedFlag
 * is posted, and the screen finishes with a success message. Cancelling closes the ECG order and
 * releases the lock.
 */
package com.prilerix.patient.section.pay_override;

import android.text.TextUtils;
import android.util.Log;

import com.prilerix.pay.PayResultModel;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.SimpleResponseMessageModel;
import com.prilerix.framework_model.patient.bean.enity.PostPayModel;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.patient.core.bean.MutedFlag;
import com.prilerix.patient.section.ecg_override.EcgRepository;
import com.prilerix.patient.section.ecg_override.adapter.EcgAdapter;
import com.prilerix.patient.ToggleState;

import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.Observable;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PayEcgActivity extends AbsPayActivity {
    @Override
    protected void fillPayModel(PostPayModel p) {
        // read_type is the name of the selected orderType.
        p.read_type = orderType.getName();
    }

    @Override
    protected void sendPayRequest(RequestBody body) {
        // An untyped subscriber, so onNext casts the value to Response. payOrder is reached either
        // from a normal close response or from onModelReceived, so payment goes ahead on both
        // paths.
        ModelSubscriber closeEcgSubscriber = new ModelSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }

            public void handleResponse(Response<SimpleResponseMessageModel> r) {
                PayEcgActivity.this.payOrder(body);
            }

            @Override
            public void onModelReceived(PostOkModel postOkModel) {
                super.onModelReceived(postOkModel);
                PayEcgActivity.this.payOrder(body);
            }
        };

        // The close request runs on an io thread, and its result is delivered on the main thread,
        // which is where payOrder's subscription then starts.
        patientApi.closeEcgOrder(chatHuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(closeEcgSubscriber);
    }

    private void payOrder(RequestBody body) {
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
                PayEcgActivity.this.showLoading();
            }

            @Override
            public void onModelReceived(PostOkModel postOkModel) {
                PayEcgActivity.this.hideLoading();
                // The lock is released before the message check. Here only an empty message or
                // "stop" is suppressed, so "close" or "retry" would be shown.
                PayEcgActivity.this.releaseOnce();
                if (!TextUtils.equals(postOkModel.getMessage(), "stop") && !TextUtils.isEmpty(postOkModel.getMessage())) {
                    PayEcgActivity.this.showMessage(postOkModel.getMessage());
                }
            }
        };

        // The ECG order is created under chatHuid with the prepared body. Callbacks run on an io
        // thread, after handlePayResponse and handleError.
        patientApi.createEcgOrder(chatHuid, body)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(this::handlePayResponse)
                .observeOn(rx.schedulers.Schedulers.io())
                .doOnError((Action1<Throwable>) this::handleError)
                .subscribe(subscriber);
    }

    @Override
    protected void finishAllActivities() {
        // Hides loading first, then runs the completion steps in bindListeners on the UI thread.
        runOnUiThread(() -> {
            hideLoading();
            bindListeners();
        });
    }

    @Override
    protected Observable<OrderBean> createStatusObservable() {
        // Emits the response body as the order, with no check that the request succeeded.
        return patientApi.getOrder(orderHuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(r -> r.body());
    }

    /**
     * Clears orderType's tag first. If both the app-wide ECG object and its adapter exist, the
     * object's read_type is set to "NORMAL" and the list is refreshed. The record is marked read
     * for chatHuid, a MutedFlag with muted set to true is posted, the screen finishes, and a fixed
     * success message is shown.
     */
    private void bindListeners() {
        runOnUiThread(() -> {
            orderType.clearTag();
            RealmPatientEcgObject ecgObject = EhcPatientApplication.getInstance().getEcgObject();
            EcgAdapter ecgAdapter = EhcPatientApplication.getInstance().getAdapter();
            if (ecgObject != null && ecgAdapter != null) {
                ecgObject.setRead_type("NORMAL");
                new EcgRepository(user.getBean().getHuid()).markRead(true, chatHuid);
                ecgAdapter.notifyDataSetChanged();
            }
            new EcgRepository(user.getBean().getHuid()).markRead(true, chatHuid);
            MutedFlag flag = new MutedFlag();
            flag.muted = true;
            EventBus.getDefault().post(flag);
            finish();
            showMessage("心电图提交成功！");
        });
    }

    @Override
    protected void dismissPayUi() {
        ModelSubscriber closeEcgSubscriber = new ModelSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((Response) o);
            }

            @Override
            public void onCompleted() {
                // Do nothing
            }

            public void handleResponse(Response<SimpleResponseMessageModel> r) {
                Log.e("test", "close ecg succ");
                // Releases the lock for any close response; the response itself is not examined.
                PayEcgActivity.this.releaseOnce();
            }
        };

        patientApi.closeEcgOrder(chatHuid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(closeEcgSubscriber);
    }
}
