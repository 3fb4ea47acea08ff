/*
 * Loads a shop product's detail straight from PatientApi, and the coupon for a card through a
 * CouponRepository, passing each to a ShopCardDetailView. The product request runs on an io thread
 * and delivers on the Android main thread, so showCardDetail is called on the UI thread. setView
 * must come before either callback runs.
 */
package com.prilerix.patient.section.shop.presenter;

import com.prilerix.framework_common.bean.patient.shop.ShopCardDetailBean;
import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.common.net.ModelSubscriber;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;
import com.prilerix.patient.section.coupons.request.CouponRepository;

import retrofit2.Response;

public class ShopCardDetailPresenter {

    private EhcapBaseActivity activity;

    private PatientApi api;

    private ShopCardDetailView view;

    public ShopCardDetailPresenter(EhcapBaseActivity activity, PatientApi api) {
        this.activity = activity;
        this.api = api;
    }

    public void setView(PresenterView view) {
        this.view = (ShopCardDetailView) view;
    }

    public void loadCardDetail(String productId) {
        api.getShopProduct(productId).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ModelSubscriber<Response<ShopCardDetailBean>>(activity,true,true) {
                    @Override
                    public void onNext(Response<ShopCardDetailBean> shopCardDetailBeanResponse) {
                        handleResponse(shopCardDetailBeanResponse);
                    }

                    // A response with a null body calls nothing on the view, so the screen keeps
                    // whatever it showed before.
                    public void handleResponse(Response<ShopCardDetailBean> response) {
                        if (response.body() != null) {
                            view.showCardDetail(response.body());
                        }
                    }
                });
    }

    public void loadCardCoupon(String userId, String cardType, String appointmentId, String orderId) {
        // A new CouponRepository is built on every call because it takes the user id. The two true
        // flags are passed through to loadCoupon unchanged, and only success reaches the view.
        CouponRepository couponLoader = new CouponRepository(activity, api, userId);
        couponLoader.loadCoupon(cardType, appointmentId, orderId, true, true, new EmptyCallback<CouponsBean>() {
            @Override
            public void onSuccess(CouponsBean data) {
                view.showCoupon(data);
            }
        });
    }
}
