/*
 * Fetches one shop order and one coupon through a ShopDataRepository and hands each result to a
 * CouponOrderDetailView. The activity and api given to the constructor are used to build that
 * repository. setView must be called before either load's callback runs, because both callbacks
 * call the view directly. Coupon failures go to showError. Order failures and empty order results
 * are left to EmptyCallback's own handlers.
 */
package com.prilerix.patient.section.shop.presenter;

import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.ShopOrderBean;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

public class CouponOrderDetailPresenter {

    private EhcapBaseActivity activity;

    private PatientApi api;

    private CouponOrderDetailView view;

    private ShopDataRepository loader;

    public CouponOrderDetailPresenter(EhcapBaseActivity activity, PatientApi api) {
        this.activity = activity;
        this.api = api;

        loader = new ShopDataRepository(this.activity,api);
    }

    public void setView(PresenterView view) {
        this.view = (CouponOrderDetailView) view;
    }

    public void loadOrder(String orderId) {
        loader.fetchOrders(orderId, new EmptyCallback<List<ShopOrderBean>>() {
            @Override
            public void onSuccess(List<ShopOrderBean> data) {
                // fetchOrders calls onSuccess only with a non-empty list, so the first order
                // always exists here, and any further orders are ignored.
                view.showOrder(data.get(0));
            }
        });
    }

    public void loadCoupon(String couponId) {
        loader.fetchCoupon(couponId, new EmptyCallback<CouponsBean>() {
            @Override
            public void onSuccess(CouponsBean data) {
                view.showCoupon(data);
            }

            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                view.showError(message);
            }
        });
    }
}
