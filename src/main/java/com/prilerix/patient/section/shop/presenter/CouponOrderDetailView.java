/*
 * Callbacks a coupon order detail screen implements so CouponOrderDetailPresenter can show the
 * loaded coupon, the first matching order, or a failure message.
 */
package com.prilerix.patient.section.shop.presenter;

import com.prilerix.framework_common.mvp.base.PresenterView;
import com.prilerix.framework_model.patient.bean.CouponsBean;
import com.prilerix.framework_model.patient.bean.ShopOrderBean;

public interface CouponOrderDetailView extends PresenterView {

    void showCoupon(CouponsBean coupon);

    void showOrder(ShopOrderBean orderBean);

    void showError(String message);
}
