/*
 * Supplies the shop-product hooks that AbsPayActivity declares. The pay model gets the order
 * type's title as its SKU, and payment creates a shop deal whose result goes through
 * handlePayResponse and handleError. Order status is read from getOrder for orderHuid. Completion
 * closes other screens and opens the redeem detail for that order, while cancellation closes the
 * deal named by productHuid and then calls releaseOnce.
 */
package com.prilerix.patient.section.pay_override;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.pay.PayResultModel;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.post.OnCloseActivityEvent;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.enity.PostPayModel;
import com.prilerix.patient.ToggleState;
import com.prilerix.patient.section.shop.RedeemDetailActivity;

import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.Observable;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PayProductActivity extends AbsPayActivity {

    @Override
    protected void fillPayModel(PostPayModel payModel) {
        // The SKU field is filled from the order type's title, not from productHuid.
        payModel.sku_huid = orderType.getTitle();
    }

    @Override
    protected void sendPayRequest(RequestBody requestBody) {
        // Creation is subscribed on the io scheduler and also observed on io, so onNext does not
        // run on the main thread; errors reach handleError before the subscriber.
        patientApi.createShopDeal(requestBody).subscribeOn(rx.schedulers.Schedulers.io()).flatMap(this::handlePayResponse).observeOn(rx.schedulers.Schedulers.io()).doOnError((Action1<Throwable>) this::handleError).subscribe(new ModelSubscriber<PayResultModel>(activity, true, false) {
            @Override
            public void onNext(PayResultModel payResultModel) {
                onPayResult(payResultModel);
            }

            // A successful payment result only broadcasts an enabled ToggleState on the EventBus;
            // navigation happens elsewhere.
            private void onPayResult(PayResultModel payResultModel) {
                ToggleState toggleState = new ToggleState();
                toggleState.enabled = true;
                EventBus.getDefault().post(toggleState);
            }

            @Override
            public void onModelReceived(PostOkModel postOkModel) {
                super.onModelReceived(postOkModel);
                // releaseOnce runs before the message check, so it happens for every server model,
                // "stop" included.
                releaseOnce();
                // Null or empty messages and the word "stop" are not shown; any other server text
                // is.
                if (!TextUtils.equals(postOkModel.getMessage(), "stop") && !TextUtils.isEmpty(postOkModel.getMessage())) {
                    showMessage(postOkModel.getMessage());
                }
            }
        });
    }

    @Override
    protected void finishAllActivities() {
        // All four steps run on the UI thread in this order: the close event goes out before
        // RedeemDetailActivity starts for orderHuid, and this screen finishes last.
        runOnUiThread(() -> {
            showMessage("");
            EventBus.getDefault().post(new OnCloseActivityEvent());
            RedeemDetailActivity.startByOrderId((Context) activity, orderHuid);
            finish();
        });
    }

    @Override
    protected Observable<OrderBean> createStatusObservable() {
        // Emits the body of the getOrder response for orderHuid as the status value.
        return patientApi.getOrder(orderHuid).subscribeOn(rx.schedulers.Schedulers.io()).flatMap(response -> Observable.just(response.body()));
    }

    @Override
    protected void dismissPayUi() {
        // The close result is delivered on the main thread, and releaseOnce runs only when onNext
        // receives it.
        patientApi.closeShopDeal(productHuid).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber<Response<PostOkModel>>(activity, false, false) {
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
