package com.prilerix.patient.section.pay_override;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.bean.PayResultModel;
import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_common.bean.common.PostOkModel;
import com.prilerix.framework_common.bean.post.OnCloseActivityEvent;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.enity.PostPayModel;
import com.prilerix.patient.ToggleState;
import com.prilerix.patient.section.shop.RedeemDetailActivity;

import e.ah;

import i.c.b_2;
import i.e_2;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PayProductActivity extends AbsPayActivity {

    @Override
    protected void fillPayModel(PostPayModel payModel) {
        payModel.sku_huid = payItem.getSkuHuid();
    }

    @Override
    protected void sendPayRequest(ah requestBody) {
        patientApi.payProduct(requestBody).b(i.h.a_2.c()).d(this::handlePayResponse).a(i.h.a_2.c()).a((b_2<Throwable>) this::handleError).b(new ModelSubscriber<PayResultModel>(activity, true, false) {
            @Override
            public void onNext(PayResultModel payResultModel) {
                onPayResult(payResultModel);
            }

            private void onPayResult(PayResultModel payResultModel) {
                ToggleState toggleState = new ToggleState();
                toggleState.enabled = true;
                EventBus.getDefault().c(toggleState);
            }

            @Override
            public void onModelReceived(PostOkModel postOkModel) {
                super.onModelReceived(postOkModel);
                releaseOnce();
                if (!TextUtils.equals(postOkModel.getMessage(), "stop") && !TextUtils.isEmpty(postOkModel.getMessage())) {
                    showMessage(postOkModel.getMessage());
                }
            }
        });
    }

    @Override
    protected void finishAllActivities() {
        runOnUiThread(() -> {
            showMessage("");
            EventBus.getDefault().c(new OnCloseActivityEvent());
            RedeemDetailActivity.startByOrderId((Context) activity, orderHuid);
            finish();
        });
    }

    @Override
    protected e_2<OrderBean> createStatusObservable() {
        return patientApi.getOrder(orderHuid).b(i.h.a_2.c()).d(response -> e_2.a(response.body()));
    }

    @Override
    protected void dismissPayUi() {
        patientApi.closeProductOrder(productHuid).b(i.h.a_2.c()).a(i.a.b.a_2.a()).b(new ModelSubscriber<Response<PostOkModel>>(activity, false, false) {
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
