/*
 * Picks which ECG read service to offer and looks up the best coupon for that service's price. One
 * chain fetches the service list and records each service's price and enabled flag on the shared
 * ReportType constants. It then chooses quick, urgent or normal in that order and requests a
 * coupon for the chosen one. The chosen type goes to one callback, and the coupon outcome goes to
 * the other on the main thread.
 */
package com.prilerix.patient.section.ecg_override.presenter;

import android.text.TextUtils;

import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.Chainable;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.EcgServiceModel;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.framework_model.patient.order.ReportType;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EcgPricePresenter extends Chainable<EcgPricePresenter> {

    private EhcapBaseActivity activity;
    private PatientApi repository;

    public EcgPricePresenter(EhcapBaseActivity activity) {
        this.activity = activity;
        // The API client comes from the activity, so the presenter must be built after the
        // activity has set patientApi.
        this.repository = activity.patientApi;
    }

    /**
     * reportTypeCallback receives the chosen service type. couponCallback gets onSuccess with a
     * coupon, or onFinish when none applies.
     */
    public void loadCouponInfo(EmptyCallback<ReportType> reportTypeCallback, EmptyCallback<CouponsBean> couponCallback) {
        repository
                .getEcgServices()
                .subscribeOn(Schedulers.io())
                .flatMap(listResponse -> {
                    // With a null body no constants are updated, so the choice below uses whatever
                    // prices and flags earlier calls left on ReportType.
                    if (listResponse.body() != null) {
                        for (EcgServiceModel serviceModel : listResponse.body()) {
                            // valueOf throws for a read_type that names no constant, which ends
                            // the chain with an error at the subscriber.
                            ReportType reportType = ReportType.valueOf(serviceModel.getRead_type());
                            if (reportType == ReportType.NORMAL) {
                                // These setters change enum constants, which are global. The
                                // values persist across calls and are visible to every other user
                                // of ReportType.
                                ReportType.NORMAL.setPriceText(serviceModel.getPrice() + "");
                                ReportType.NORMAL.setEnabled(serviceModel.isEnable());
                            } else if (reportType == ReportType.QUICK) {
                                ReportType.QUICK.setPriceText(serviceModel.getPrice() + "");
                                ReportType.QUICK.setEnabled(serviceModel.isEnable());
                            } else if (reportType == ReportType.URGENT) {
                                ReportType.URGENT.setEnabled(serviceModel.isEnable());
                                ReportType.URGENT.setPriceText(serviceModel.getPrice() + "");
                            }
                        }
                    }
                    Observable<Response<CouponsBean>> observable;
                    // 服务的优先级为 快速 加急 普通
                    if (ReportType.QUICK.isEnabled()) {
                        // This callback runs on the io thread inside flatMap, before the coupon
                        // request is made, not on the main thread.
                        reportTypeCallback.onSuccess(ReportType.QUICK);
                        // The coupon lookup sends the service code and the chosen type's price
                        // text. For example, a quick price of 25 is sent as its string form
                        // through the price + "" conversion above.
                        observable = repository.getBestCoupon(null,
                                "READ_QUICK", ReportType.QUICK.getPriceText(), null);
                    } else if (ReportType.URGENT.isEnabled()) {
                        reportTypeCallback.onSuccess(ReportType.URGENT);
                        observable = repository.getBestCoupon(null,
                                "READ_URGENT", ReportType.URGENT.getPriceText(), null);
                    } else if (ReportType.NORMAL.isEnabled()) {
                        reportTypeCallback.onSuccess(ReportType.NORMAL);
                        observable = repository.getBestCoupon(null,
                                "READ_NORMAL", ReportType.NORMAL.getPriceText(), null);
                    } else {
                        // With no service enabled, a blank coupon is wrapped as a successful
                        // response. The subscriber then treats it like a server reply, and no type
                        // callback fires.
                        CouponsBean bestCoupon = new CouponsBean();
                        observable = Observable.just(Response.success(bestCoupon));
                    }
                    return observable;
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelSubscriber<Response<CouponsBean>>(activity, enabled, active) {
            @Override
            public void onNext(Response<CouponsBean> bestCouponResponse) {
                onCouponsLoaded(bestCouponResponse);
            }

            public void onCouponsLoaded(Response<CouponsBean> bestCouponResponse) {
                // Only a coupon that has a non-empty huid and is a times coupon is passed on. Any
                // other result, including a null body, ends with onFinish.
                if (bestCouponResponse.body() != null && !TextUtils.isEmpty(bestCouponResponse.body().getHuid())) {
                    if (bestCouponResponse.body().isTimesCoupon()) {
                        couponCallback.onSuccess(bestCouponResponse.body());
                    } else {
                        couponCallback.onFinish();
                    }
                } else {
                    couponCallback.onFinish();
                }
            }
        });
    }
}
