/*
 * Callbacks a coupon order screen implements to receive the coupon and the first order found by
 * CouponOrderPresenter's key lookup.
 */
package com.prilerix.patient.section.shop.presenter;

import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.ShopOrderBean;

public interface CouponOrderView extends PresenterView {

    void showCoupon(CouponsBean coupon);

    void showOrder(ShopOrderBean orderBean);

}
