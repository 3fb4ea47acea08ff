/*
 * Gives every AbsPayActivity hook it overrides an empty body, and createStatusObservable returns
 * null. This screen adds no status lookup, payment request, close step or completion step of its
 * own beyond what the base class does.
 */
package com.prilerix.patient.section.pay_override;

import com.prilerix.framework_common.bean.common.OrderBean;
import com.prilerix.framework_model.patient.bean.enity.PostPayModel;

import okhttp3.RequestBody;

import rx.Observable;

public class PayVisitActivity extends AbsPayActivity {
    @Override
    protected Observable<OrderBean> createStatusObservable() {
        return null;
    }

    @Override
    protected void dismissPayUi() {

    }

    @Override
    protected void finishAllActivities() {

    }

    @Override
    protected void onDeleteSuccess() {

    }

    @Override
    protected void fillPayModel(PostPayModel model) {

    }

    @Override
    protected void sendPayRequest(RequestBody body) {

    }
}
