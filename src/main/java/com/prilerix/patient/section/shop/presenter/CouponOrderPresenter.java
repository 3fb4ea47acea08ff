/*
 * Looks up a shop order by key and a coupon by id through a ShopDataRepository and passes them to
 * a CouponOrderView. Unlike the detail presenter, coupon failure messages go to the activity's
 * showMessage rather than to the view, and the view has no error callback. setView must be called
 * before a load's callback runs.
 */
package com.prilerix.patient.section.shop.presenter;

import android.text.TextUtils;

import com.prilerix.framework_common.callback.EmptyCallback;
import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.ShopOrderBean;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.core.base.EhcapBaseActivity;

import java.util.List;

public class CouponOrderPresenter {

    private EhcapBaseActivity activity;

    private PatientApi api;

    private CouponOrderView view;

    private ShopDataRepository loader;

    public CouponOrderPresenter(EhcapBaseActivity activity, PatientApi api) {
        this.activity = activity;
        this.api = api;

        loader = new ShopDataRepository(this.activity,api);
    }

    public void setView(PresenterView view) {
        this.view = (CouponOrderView) view;
    }

    public void loadOrder(String query) {
        // The query fills the third filter argument with key type "tiny", where fetchOrders uses
        // the second argument; only the first order of a non-empty result is shown.
        loader.fetchOrdersByKeys(query, "tiny", new EmptyCallback<List<ShopOrderBean>>() {
            @Override
            public void onSuccess(List<ShopOrderBean> data) {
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
                // A null or empty failure message shows nothing after the base handling.
                if (!TextUtils.isEmpty(message)) {
                    activity.showMessage(message);
                }
            }
        });
    }
}
